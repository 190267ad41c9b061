/*
 * Declares a media3 DataSource.Factory whose only member is createDataSource.
 */
package unnamed;

import androidx.media3.datasource.DataSource;

public final class MediaDataSourceFactory implements DataSource.Factory {
    @Override  // androidx.media3.datasource.DataSource$Factory
    public final DataSource createDataSource() {
        throw null;
    }
}
