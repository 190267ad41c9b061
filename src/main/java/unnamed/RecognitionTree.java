package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The top-level recognizers built from the resources. name tells how far a build got: the
 * resource version once it succeeded.
 */
public final class RecognitionTree {
    @SerializedName("name")
    public String name;
    @SerializedName("recognizers")
    public List<RecognizerNode> recognizers;

    public RecognitionTree() {
    }

    public RecognitionTree(int capacity) {
        this.recognizers = new java.util.ArrayList<>(capacity);
    }
}
