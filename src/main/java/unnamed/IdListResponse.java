package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The data of ip/sm/callbackBatch's answer: ids of the callbacks the server stored. */
public final class IdListResponse {
    @SerializedName("idList")
    public List<Long> idList;

    public List<Long> getIdList() {
        return idList;
    }
}
