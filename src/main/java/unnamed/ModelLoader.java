package unnamed;

import java.util.Collections;
import java.util.List;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Translates a data model into data that a {@link DataFetcher} can obtain.
 *
 * @param <Model> The type of the model.
 * @param <Data>  The type of the data that can be used to obtain the resource represented by the
 *                model.
 */
public interface ModelLoader<Model, Data> {
  /**
   * Container class holding a set of keys and a {@link DataFetcher} that can fetch the data
   * identified by those keys.
   *
   * @param <Data> The type of the data that will be obtained by the fetcher.
   */
  final class LoadData<Data> {
    /**
     * Not nullable.
     */
    public final Key sourceKey;
    /**
     * Not nullable.
     */
    public final List<Key> alternateKeys;
    /**
     * Not nullable.
     */
    public final DataFetcher<Data> fetcher;

    /**
     * Alternate keys are always an empty, immutable list. The arguments are checked in order, so a
     * null sourceKey fails before fetcher is checked.
     */
    public LoadData(
        Key sourceKey, DataFetcher<Data> fetcher) {
      List<Key> alternateKeys = Collections.emptyList();
      IntentHelper.requireNotNullWithMessage(sourceKey, "Argument must not be null");
      this.sourceKey = sourceKey;
      IntentHelper.requireNotNullWithMessage(alternateKeys, "Argument must not be null");
      this.alternateKeys = alternateKeys;
      IntentHelper.requireNotNullWithMessage(fetcher, "Argument must not be null");
      this.fetcher = fetcher;
    }

    public LoadData() {
      // Always throws a NullPointerException. The two-argument constructor is the only one that
      // builds a LoadData.
      throw null;
    }
  }

  /**
   * Returns a {@link ModelLoader.LoadData} containing the keys that identify the resource
   * and a {@link DataFetcher} that can be used to fetch its data. May return null.
   *
   * @param model     The model representing the resource.
   * @param width     The width of the resource to load.
   * @param height    The height of the resource to load.
   * @param options   Options that may be used by the model loader to load the resource.
   */
  LoadData<Data> buildLoadData(
      Model model,
      int width,
      int height,
      Options options);

  /**
   * Returns true for models that this loader knows how to load.
   */
  boolean handles(Model model);
}
