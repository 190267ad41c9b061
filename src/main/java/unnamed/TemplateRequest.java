package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Signed template query, the body of aim/get_tpl.
 */
public final class TemplateRequest extends FormRequest {
    @SerializedName("sign")
    public String sign;

    public TemplateRequest(FormRequest form) {
        super(form);
    }
}
