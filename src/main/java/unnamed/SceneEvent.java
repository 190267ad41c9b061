package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class SceneEvent extends BaseRequest2 {
  public final String sceneId;

  public SceneEvent(final SceneEventBuilder sceneEventBuilder) {
    super(sceneEventBuilder);
    this.sceneId = sceneEventBuilder.sceneId;
  }

  @Override
  public void fillJson(final JSONObject object) {
    try {
      object.put("sceneid", this.sceneId);
    } catch (final JSONException throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final class SceneEventBuilder extends
      BaseRequest2.BaseBuilder<SceneEventBuilder> {
    public String sceneId;

    public SceneEventBuilder() {
      this.self = this;
    }
  }
}
