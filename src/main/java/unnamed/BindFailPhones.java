package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The phones whose binding failed, stored as JSON under key_bind_fail_phone.
 */
public final class BindFailPhones {
    @SerializedName("phones")
    private ArrayList<String> phones = new ArrayList<>();

    public final ArrayList<String> getPhones() {
        return this.phones;
    }

    public final void setPhones(ArrayList<String> phones) {
        this.phones = phones;
    }
}
