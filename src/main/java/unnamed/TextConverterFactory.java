/*
 * Retrofit converter factory that chooses plain-text converters when a RequestFormat or
 * ResponseFormat annotation asks for TEXT, and Gson conversion otherwise. Request bodies are
 * checked against method annotations only, and responses against the annotations Retrofit
 * supplies.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class TextConverterFactory extends Converter.Factory {
   public final TextConverters textConverters;
   public final GsonConverterFactory gsonFactory;

   public TextConverterFactory(Gson gson) {
      // Gson handles every body not marked as text.
      this.gsonFactory = GsonConverterFactory.create(gson);
      this.textConverters = new TextConverters();
   }

   @Override
   public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
         Annotation[] methodAnnotations, Retrofit retrofit) {
      int count = methodAnnotations.length;

      for(int index = 0; index < count; ++index) {
         Annotation annotation = methodAnnotations[index];
         // Only method annotations are scanned, and the first TEXT match returns a fresh text
         // converter.
         if (annotation instanceof RequestFormat && ((RequestFormat)annotation).value() == BodyFormat.TEXT) {
            return new TextConverters.RequestConverter<>();
         }
      }

      // With no TEXT annotation, including an empty array, conversion falls back to Gson.
      return this.gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
   }

   @Override
   public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
         Retrofit retrofit) {
      int count = annotations.length;

      for(int index = 0; index < count; ++index) {
         Annotation annotation = annotations[index];
         // Same rule for responses: the first ResponseFormat TEXT annotation selects the text
         // converter.
         if (annotation instanceof ResponseFormat && ((ResponseFormat)annotation).value() == BodyFormat.TEXT) {
            return new TextConverters.ResponseConverter();
         }
      }

      return this.gsonFactory.responseBodyConverter(type, annotations, retrofit);
   }
}
