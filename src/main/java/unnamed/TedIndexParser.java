/*
 * Ties three model files, a format file, a data file and a database, to a query service and a
 * result parser. The constructor registers the files with the resolver according to the builder's
 * load mode, subscribes to changes for the combined file mask, and builds a ServiceQuery over a
 * SqliteTedDatabase with decryption enabled. queryData runs a query under the resolver's read lock
 * and hands the results to the result parser. onModelChanged reloads the format and data files
 * from their latest streams and reports whether that load succeeded.
 */
package unnamed;

import com.calrorix.sms.model.TedCipherHelper;

import com.calrorix.sms.model.TedModelHelper;
import com.calrorix.sms.model.TedModelObserver;
import com.calrorix.sms.model.TedModelResolver;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class TedIndexParser implements TedModelObserver {
   public final ServiceQuery cache;
   public final int firstFileId;
   public final int secondFileId;
   public final int modelMask;
   public final TedModelResolver resolver;
   public final DefaultPatchParser resultParser;
   public final String parserName;
   /**
    * Opens the currently registered format and data files; onModelChanged builds its own source
    * that asks for the latest streams instead.
    */
   public final ModelLoader2.StreamSource streamSource = new ModelLoader2.StreamSource() {
      @Override
      public final InputStream openFormatStream() throws FileNotFoundException {
         TedModelResolver resolver = TedIndexParser.this.resolver;
         int fileId = TedIndexParser.this.firstFileId;
         InputStream stream = resolver.getStream(fileId);
         return stream;
      }

      @Override
      public final InputStream openDataStream() throws FileNotFoundException {
         TedModelResolver resolver = TedIndexParser.this.resolver;
         int fileId = TedIndexParser.this.secondFileId;
         InputStream stream = resolver.getStream(fileId);
         return stream;
      }
   };

   public TedIndexParser(TedIndexParser.Builder builder) {
      this.parserName = builder.name;
      this.resolver = builder.resolver;
      this.resultParser = builder.resultParser;
      int loadMode = builder.loadMode;
      int thirdFileId;
      // Mode 2 copies each file from assets while registering it; mode 1 registers with useAssets
      // true and any other mode with false.
      if(loadMode == 2) {
         this.firstFileId = this.resolver.registerFileAndCopyFromAssets(this.parserName, builder.formatFileName);
         this.secondFileId = this.resolver.registerFileAndCopyFromAssets(this.parserName, builder.dataFileName);
         thirdFileId = this.resolver.registerFileAndCopyFromAssets(this.parserName, builder.databaseFileName);
      } else {
         boolean useAssets;
         if(loadMode == 1) {
            useAssets = true;
         } else {
            useAssets = false;
         }

         this.firstFileId = this.resolver.registerFile(this.parserName, builder.formatFileName, useAssets);
         this.secondFileId = this.resolver.registerFile(this.parserName, builder.dataFileName, useAssets);
         thirdFileId = this.resolver.registerFile(this.parserName, builder.databaseFileName, useAssets);
      }

      // The ids are combined with OR into one mask that keys both the change observer and the read
      // lock; ids 1, 2 and 4 would give mask 7.
      this.modelMask = this.firstFileId | this.secondFileId | thirdFileId;
      this.resolver.addModelObserver(this.modelMask, this);
      TedActionDispatcher dispatcher = builder.dispatcher;
      TedModelResolver builderResolver = builder.resolver;
      dispatcher.getClass();
      SqliteTedDatabase database = new SqliteTedDatabase(builderResolver, thirdFileId);
      ServiceHolder callback = new ServiceHolder(7, this);
      ServiceQuery.Builder queryBuilder = new ServiceQuery.Builder();
      queryBuilder.database = database;
      queryBuilder.context = callback;
      queryBuilder.cipher = builder.cipher;
      queryBuilder.decrypt = true;
      cache = new ServiceQuery(queryBuilder);
   }

   public final ArrayList queryData(long time, String key, String text) {
      TedModelHelper helper = this.resolver;
      int mask = this.modelMask;
      // The read lock is released in finally, so a throwing query or parser cannot leave the model
      // locked.
      helper.lockRead(mask);

      try {
         ArrayList services = this.cache.queryServices(key, text);
         DefaultPatchParser parser = this.resultParser;
         // Without a result parser the query still runs, but null is returned.
         if(parser == null) {
            return null;
         }

         return parser.parse(time, text, services);
      } finally {
         helper.unlockRead(mask);
      }
   }

   @Override
   public final boolean onModelChanged() {
      try {
         return (new ModelLoader2(new ModelLoader2.StreamSource() {
            @Override
            public final InputStream openFormatStream() throws FileNotFoundException {
               TedIndexParser parser = TedIndexParser.this;
               return parser.resolver.getLatestStream(parser.firstFileId);
            }

            @Override
            public final InputStream openDataStream() throws FileNotFoundException {
               TedIndexParser parser = TedIndexParser.this;
               return parser.resolver.getLatestStream(parser.secondFileId);
            }
         })).loaded;
      } catch (IOException e) {
         Logger2.LogBuilder logger = Logger2.tag(this.parserName);
         TedActionDispatcher.sendConcatenated("onModelChanged Failed,", e.getMessage(), logger);
         return false;
      }
   }

   public static final class Builder {
      public String name = "TedIndexParser";
      public TedModelResolver resolver;
      public TedActionDispatcher dispatcher;
      public TedCipherHelper cipher;
      public DefaultPatchParser resultParser;
      public String formatFileName;
      public String dataFileName;
      public String databaseFileName;
      /**
       * 0 registers files without assets, 1 with assets, and 2 copies them from assets; see the
       * constructor.
       */
      public int loadMode = 0;
   }
}
