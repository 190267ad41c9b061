package unnamed;

/**
 * One ad-button scene found in a message by the ad index parser (AdSdkInitializer.sdk.queryData):
 * the scene id sent to the button server and the parameters (a JSON object as text) that fill
 * the {paramN} placeholders of the menus it answers with.
 */
public final class ParsedScene {
    public final String sceneId;
    public final String params;

    public ParsedScene(String sceneId, String params) {
        this.sceneId = sceneId;
        this.params = params;
    }
}
