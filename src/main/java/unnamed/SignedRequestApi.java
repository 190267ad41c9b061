package unnamed;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts a signed JSON text, {data, header}, to the service URL the client was built with, and
 * gives back the answer as text.
 */
public interface SignedRequestApi {
    @POST(".")
    Observable<String> send(@Body String body);
}
