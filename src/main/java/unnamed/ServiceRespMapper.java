/*
 * RxJava Function whose apply behaviour is chosen by kind. Kinds 3, 6 and 25 unwrap a
 * ServiceResp's data as a given type. Kinds 4 and 7 reduce it to a success flag. Kind 5 throws
 * ErrorCodeException for a nonzero code. Kind 10 and the default run ItemActions over the received
 * data. Kind 21 signals that a template loaded, kind 22 maps an error to an Aim result and kind 23
 * builds a RenderQueue. The static helpers are independent utilities that build text with
 * StringBuilder or log it.
 */
package unnamed;

import com.calrorix.network.ServiceResp;
import com.calrorix.sms.model.AimTpl;
import com.google.gson.JsonElement;
import io.reactivex.rxjava3.functions.Function;

public final class ServiceRespMapper implements Function {
  public final int kind;

  public ServiceRespMapper(int kind) {
    this.kind = kind;
  }

  /**
   * Example: value 5, origin 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
   */
  public static float scaleAndOffset(float value, float origin, float scale, float offset) {
    return (value - origin) * scale + offset;
  }

  public static String joinWithNumber(int number, String prefix, String suffix) {
    return new StringBuilder(prefix).append(number).append(suffix).toString();
  }

  /**
   * Appends the message to the caller's builder, so the builder keeps the added text after the
   * call.
   */
  public static String appendErrorMessage(Exception exception, StringBuilder builder) {
    builder.append(exception.getMessage());
    return builder.toString();
  }

  public static String concat(String first, String second) {
    return first + second;
  }

  public static String concat3(String first, String second, String third) {
    return new StringBuilder(first).append(second).append(third).toString();
  }

  public static String concat5(String first, String second, String third, String fourth, String fifth) {
    return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
  }

  public static String appendIntAndString(StringBuilder builder, int number, String text) {
    builder.append(number);
    builder.append(text);
    return builder.toString();
  }

  public static String appendTwoStrings(StringBuilder builder, String first, String second) {
    builder.append(first);
    builder.append(second);
    return builder.toString();
  }

  public static StringBuilder newBuilder(String text) {
    return new StringBuilder().append(text);
  }

  public static StringBuilder newBuilderWith(String first, String second) {
    return new StringBuilder().append(first).append(second);
  }

  public static StringBuilder newBuilderWith3(String first, String second, String third) {
    return new StringBuilder(first).append(second).append(third);
  }

  public static StringBuilder newBuilderWithInts(String first, String second, String third, int number, int number2) {
    // The numbers go between the strings: ("a", "b", "c", 1, 2) builds a1b2c.
    return new StringBuilder(first).append(number).append(second).append(number2).append(third);
  }

  public static void logInfoWithCode(String text, int code, Logger2.LogBuilder logBuilder) {
    logBuilder.info(new StringBuilder(text).append(code).toString());
  }

  public static void logError(String text, Throwable exception, Logger2.LogBuilder logBuilder) {
    // Appends the throwable's toString, not just its message.
    logBuilder.error(new StringBuilder(text).append(exception).toString());
  }

  public static void appendFour(StringBuilder builder, String first, String second, int number, String third) {
    builder.append(first);
    builder.append(second);
    builder.append(number);
    builder.append(third);
  }

  public static String concatPair(String first, String second) {
    return new StringBuilder(first).append(second).toString();
  }

  @Override
  public Object apply(Object paramObject) throws Exception {
    switch (this.kind) {
    case 3:
      return (JsonElement) ((ServiceResp) paramObject).getData();

    case 4:
      return ((ServiceResp) paramObject).isSuccess();

    case 5: {
      ServiceResp serviceresp = (ServiceResp) paramObject;
      // A zero code passes through as the result; any other code fails the stream with that code
      // and the response message.
      int code = serviceresp.code;
      if (code != 0) {
        throw new ErrorCodeException(code, serviceresp.getMsg());
      }
      return code;
    }

    case 6:
      return (AimDomainResponse) ((ServiceResp) paramObject).getData();

    case 7:
      // Unlike kind 4, which asks isSuccess, this kind tests code == 0 directly.
      return ((ServiceResp) paramObject).getCode() == 0;

    case 10: {
      JsonElement data = (JsonElement) paramObject;
      // A null element is returned as it is, and nothing is dispatched.
      if (data != null) {
        ActionCallback callback = new ActionCallback(0);
        ItemActions.dispatch(data, DataConfig.DEFAULT, callback);
      }
      return data;
    }

    case 21: {
      String text = (String) paramObject;
      TemplateNotifier.notifyLoaded();
      return text;
    }

    case 22: {
      Throwable throwable = (Throwable) paramObject;
      Logger2.reportThrowable("Aim error:", throwable, Logger2.get("IpAimSdk"));
      // The error is always logged first. An AimAbortException returns the empty result. An
      // ErrorCodeException with code 10, 11 or 12 also returns it. A WrappedException stores its
      // payload in the cache and still returns the empty result. Any other error returns the error
      // result.
      boolean aborted = throwable instanceof AimAbortException;
      RenderQueue<AimTpl> result = AimResults.EMPTY_RESULT;
      if (!aborted) {
        if (throwable instanceof ErrorCodeException) {
          int code = ((ErrorCodeException) throwable).code;
          // these codes keep the empty result without further handling
          if (code == 10 || code == 11 || code == 12) {
            return result;
          }
        }
        if (throwable instanceof AimResults.WrappedException) {
          AimResults.store(((AimResults.WrappedException) throwable).payload, AimResults.cache);
        } else {
          result = AimResults.ERROR_RESULT;
        }
      }
      return result;
    }

    case 23:
      return RenderQueue.fromResponse(32, (ServiceResp) paramObject);

    case 25:
      return (Protocol) ((ServiceResp) paramObject).getData();

    default: {
      // Same as kind 10, but it runs on a Protocol's data with MenuConfig and callback kind 1, and
      // it returns the whole Protocol.
      Protocol protocol = (Protocol) paramObject;
      JsonElement data = protocol.data;
      if (data != null) {
        ActionCallback callback = new ActionCallback(1);
        ItemActions.dispatch(data, MenuConfig.DEFAULT, callback);
      }
      return protocol;
    }
    }
  }
}
