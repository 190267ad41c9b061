package unnamed;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit behind the app's service interfaces.
 */
public final class RetrofitFactory {
    private RetrofitFactory() {
    }

    /**
     * Endpoints are resolved against baseUrl and sent through client. String bodies go as plain
     * text and other bodies as Gson JSON; calls come back as RxJava Single or Observable.
     */
    public static Retrofit newRetrofit(OkHttpClient client, String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(client);
        // Converters are tried in the order added, so Scalars takes the String bodies first.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        return builder.build();
    }
}
