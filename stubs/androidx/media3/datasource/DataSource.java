// Stand-in for media3's data source type (androidx.media3:media3-datasource is not a dependency of this
// project); only what the in-tree ad video code names.
package androidx.media3.datasource;

/**
 * A source of media data; the ad video code only names its factory.
 */
public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }
}
