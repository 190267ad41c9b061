package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns the services an index parser found for a message (ServiceQuery.queryServices) into the
 * ad-button scenes it holds: each service whose regex finds a match in the text gives one
 * ParsedScene, its id as the scene id and the match's groups as the parameters {"param1": group
 * 1, ...} that fill the {paramN} placeholders of the scene's menus. Services without a usable
 * regex are skipped; the order of the services is kept.
 */
public final class DefaultPatchParser {

    public ArrayList<ParsedScene> parse(long time, String text, ArrayList<ServiceRecord> services) {
        ArrayList<ParsedScene> scenes = new ArrayList<>();
        if (text == null || services == null) {
            return scenes;
        }
        for (ServiceRecord service : services) {
            if (service == null || StringUtils2.isEmpty(service.regex)) {
                continue;
            }
            Regex.CompiledPattern pattern = Regex.compile(service.regex);
            if (pattern == null) {
                continue;
            }
            Regex.PatternMatcher matcher = pattern.matcher(text);
            try {
                if (!matcher.find()) {
                    continue;
                }
                JSONObject params = new JSONObject();
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    String group = matcher.group(i);
                    params.put("param" + i, group == null ? "" : group);
                }
                scenes.add(new ParsedScene(String.valueOf(service.id), params.toString()));
            } catch (JSONException e) {
                Logger2.tag("TedAdSdk").warn("build scene params error:" + e);
            } finally {
                matcher.release();
            }
        }
        return scenes;
    }
}
