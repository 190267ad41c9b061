package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the stored verification map (phone to request), key_verification_data. */
public final class VerificationMapToken extends TypeToken<HashMap<String, VerificationRequest>> {
}
