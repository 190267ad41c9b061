/*
 * Turns free text that mentions an airport into a city, a short airport name and a terminal code
 * such as "T2". The constructor registers the airport model file with the given TedModelResolver,
 * attaches an observer to it, loads a keyword model from the file's stream and builds a lookup
 * from the three parallel name tables. matchAirport first strips a known region name, then finds
 * the terminal with a regex. It then searches the loaded model for short names and maps a single
 * clear hit to "city,airport", falling back to a city name found exactly once and then to the
 * stripped region. loadModel replaces the shared volatile model only after a parse succeeds, so
 * matchAirport reads either the old complete model or the new one.
 */
package unnamed;

import com.calrorix.sms.model.TedModelResolver;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AirportNameResolver {
    /**
     * Matches one uppercase letter, one digit and an optional second uppercase letter.
     * matchAirport takes only the first such run found anywhere in the text: in "go to T3A gate"
     * it yields "T3A", and in "A1B2" it yields "A1B".
     */
    public static final Pattern terminalPattern = Pattern.compile("[A-Z][0-9][A-Z]?");
    /**
     * Checked in array order by matchAirport; the first one contained in the input wins. Every
     * occurrence of it is removed before matching, and it becomes the city only when nothing else
     * gives one.
     */
    public final String[] regionSuffixes = new String[]{"牡丹江", "大兴安岭"};
    /**
     * Parallel to airportNames and shortNames: the constructor pairs entry i of each table. The
     * same city appears at several indexes, for example the escape sequence repeated back to back
     * near the start, once for each of its airports. The city fallback in matchAirport copies this
     * table into a HashSet so a repeated city is counted once.
     */
    public static final String[] cityNames = new String[]{"\u963f\u5c14\u5c71", "\u963f\u514b\u82cf", "\u963f\u62c9\u5584\u53f3\u65d7",
            "\u963f\u62c9\u5584\u5de6\u65d7", "\u963f\u52d2\u6cf0", "\u963f\u91cc", "\u5b89\u5eb7", "\u5b89\u5e86",
            "\u978d\u5c71", "\u5b89\u987a", "\u963f\u62c9\u5c14", "\u5df4\u5f66\u6dd6\u5c14", "\u5df4\u4e2d",
            "\u767d\u57ce", "\u767e\u8272", "\u767d\u5c71", "\u4fdd\u5c71", "\u5305\u5934", "\u5317\u6d77",
            "\u5317\u4eac", "\u5317\u4eac", "\u6bd5\u8282", "\u535a\u4e50", "\u5e03\u5c14\u6d25", "\u6ca7\u6e90",
            "\u957f\u6625", "\u5e38\u5fb7", "\u660c\u90fd", "\u957f\u6c99", "\u957f\u6cbb", "\u5e38\u5dde",
            "\u671d\u9633", "\u627f\u5fb7", "\u6210\u90fd", "\u6210\u90fd", "\u8d64\u5cf0", "\u6c60\u5dde",
            "\u91cd\u5e86", "\u91cd\u5e86", "\u91cd\u5e86", "\u91cd\u5e86", "\u91cd\u5e86", "\u90f4\u5dde",
            "\u5927\u7406", "\u5927\u8fde", "\u5927\u8fde", "\u5927\u5e86", "\u5927\u540c", "\u8fbe\u5dde",
            "\u8fbe\u5dde", "\u4e39\u4e1c", "\u7a3b\u57ce", "\u5fb7\u4ee4\u54c8", "\u8fea\u5e86", "\u4e1c\u8425",
            "\u6566\u714c", "\u9102\u5c14\u591a\u65af", "\u989d\u6d4e\u7eb3\u65d7", "\u6069\u65bd",
            "\u4e8c\u8fde\u6d69\u7279", "\u9102\u5dde", "\u4f5b\u5c71", "\u961c\u9633", "\u629a\u8fdc", "\u5bcc\u8574",
            "\u798f\u5dde", "\u7518\u5357", "\u8d63\u5dde", "\u7518\u5b5c", "\u7518\u5b5c", "\u683c\u5c14\u6728",
            "\u56fa\u539f", "\u5e7f\u5143", "\u5e7f\u5dde", "\u6842\u6797", "\u8d35\u9633", "\u679c\u6d1b",
            "\u54c8\u5c14\u6ee8", "\u54c8\u5c14\u6ee8", "\u54c8\u5bc6", "\u6d77\u5317", "\u6d77\u53e3", "\u90af\u90f8",
            "\u6c49\u4e2d", "\u676d\u5dde", "\u6cb3\u6c60", "\u5408\u80a5", "\u548c\u7530", "\u4e8e\u7530",
            "\u9ed1\u6cb3", "\u8861\u9633", "\u7ea2\u576a", "\u7ea2\u539f", "\u547c\u548c\u6d69\u7279",
            "\u547c\u4f26\u8d1d\u5c14", "\u547c\u4f26\u8d1d\u5c14", "\u82b1\u571f\u6c9f", "\u6dee\u5b89",
            "\u6000\u5316", "\u9ec4\u5c71", "\u60e0\u5dde", "\u970d\u6797\u90ed\u52d2", "\u83cf\u6cfd", "\u6d4e\u5357",
            "\u6d4e\u5b81", "\u9e21\u897f", "\u52a0\u683c\u8fbe\u5947", "\u5927\u5174\u5b89\u5cad",
            "\u4f73\u6728\u65af", "\u4f73\u6728\u65af", "\u5609\u5cea\u5173", "\u5efa\u4e09\u6c5f", "\u63ed\u9633",
            "\u91d1\u660c", "\u9526\u5dde", "\u666f\u5fb7\u9547", "\u4e95\u5188\u5c71", "\u4e5d\u5be8\u6c9f",
            "\u8346\u5dde", "\u4e5d\u6c5f", "\u5580\u4ec0", "\u51ef\u91cc", "\u514b\u62c9\u739b\u4f9d",
            "\u514b\u62c9\u739b\u4f9d", "\u5e93\u8f66", "\u5e93\u5c14\u52d2", "\u6606\u660e", "\u62c9\u8428",
            "\u6f9c\u6ca7", "\u5170\u5dde", "\u4e3d\u6c5f", "\u9ece\u5e73", "\u8fde\u57ce", "\u8fde\u4e91\u6e2f",
            "\u4e34\u6ca7", "\u4e34\u6c7e", "\u4e34\u6c82", "\u6797\u829d", "\u516d\u76d8\u6c34", "\u67f3\u5dde",
            "\u9647\u5357", "\u6cf8\u5dde", "\u6d1b\u9633", "\u5415\u6881", "\u6ee1\u6d32\u91cc", "\u8292\u5e02",
            "\u6885\u5dde", "\u7ef5\u9633", "\u6f20\u6cb3", "\u7261\u4e39\u6c5f", "\u5357\u660c", "\u5357\u5145",
            "\u5357\u4eac", "\u5357\u5b81", "\u5357\u901a", "\u5357\u9633", "\u5ae9\u6c5f", "\u5b81\u6ce2",
            "\u5b81\u8497", "\u6500\u679d\u82b1", "\u666e\u6d31", "\u9f50\u9f50\u54c8\u5c14", "\u9ed4\u5357\u5dde",
            "\u4e14\u672b", "\u79e6\u7687\u5c9b", "\u9752\u5c9b", "\u5e86\u9633", "\u743c\u6d77", "\u8862\u5dde",
            "\u6cc9\u5dde", "\u65e5\u5580\u5219", "\u65e5\u7167", "\u82e5\u7f8c", "\u4e09\u6c99", "\u4e09\u4e9a",
            "\u838e\u8f66", "\u6c99\u53bf", "\u4e0a\u6d77", "\u4e0a\u6d77", "\u4e0a\u9976", "\u90b5\u9633",
            "\u6c88\u9633", "\u6df1\u5733", "\u77f3\u6cb3\u5b50", "\u77f3\u5bb6\u5e84", "\u5341\u5830", "\u677e\u539f",
            "\u97f6\u5173", "\u5854\u57ce", "\u592a\u539f", "\u592a\u539f", "\u53f0\u5dde", "\u5510\u5c71",
            "\u817e\u51b2", "\u5929\u6d25", "\u5929\u6c34", "\u901a\u5316", "\u901a\u8fbd", "\u94dc\u4ec1",
            "\u5410\u9c81\u756a", "\u56fe\u6728\u8212\u514b", "\u6f4d\u574a", "\u5a01\u6d77", "\u6587\u5c71",
            "\u6e29\u5dde", "\u4e94\u5927\u8fde\u6c60", "\u4e4c\u6d77", "\u6b66\u6c49",
            "\u4e4c\u62c9\u7279\u4e2d\u65d7", "\u4e4c\u5170\u5bdf\u5e03", "\u4e4c\u5170\u6d69\u7279",
            "\u4e4c\u9c81\u6728\u9f50", "\u65e0\u9521", "\u6b66\u5937\u5c71", "\u68a7\u5dde", "\u829c\u6e56",
            "\u897f\u5b89", "\u897f\u660c", "\u9521\u6797\u6d69\u7279", "\u897f\u5b81", "\u897f\u53cc\u7248\u7eb3",
            "\u53a6\u95e8", "\u8944\u9633", "\u4fe1\u9633", "\u65b0\u6e90", "\u5ffb\u5dde", "\u5174\u4e49",
            "\u5f90\u5dde", "\u4ed9\u6843", "\u5ef6\u5b89", "\u76d0\u57ce", "\u5ef6\u5409", "\u70df\u53f0",
            "\u626c\u5dde", "\u5b9c\u5bbe", "\u5b9c\u660c", "\u5b9c\u6625", "\u4f0a\u6625", "\u4f0a\u5b81",
            "\u4e49\u4e4c", "\u94f6\u5ddd", "\u8425\u53e3", "\u6c38\u5dde", "\u6986\u6797", "\u7389\u6811",
            "\u5cb3\u9633", "\u8fd0\u57ce", "\u9633\u6c5f", "\u7389\u6797", "\u624e\u5170\u5c6f", "\u6e5b\u6c5f",
            "\u5f20\u5bb6\u754c", "\u5f20\u5bb6\u53e3", "\u5f20\u6396", "\u662d\u901a", "\u90d1\u5dde", "\u90d1\u5dde",
            "\u9547\u6c5f", "\u4e2d\u536b", "\u821f\u5c71", "\u73e0\u6d77", "\u9075\u4e49", "\u9075\u4e49",
            "\u8087\u4e1c", "\u662d\u82cf", "\u6fb3\u95e8", "\u9999\u6e2f", "\u6843\u56ed", "\u53f0\u5317",
            "\u9ad8\u96c4", "\u53f0\u4e2d", "\u53f0\u5357", "\u82b1\u83b2", "\u53f0\u4e1c", "\u53f0\u4e1c",
            "\u53f0\u4e1c", "\u6f8e\u6e56", "\u6f8e\u6e56", "\u6f8e\u6e56", "\u91d1\u95e8", "\u5609\u4e49",
            "\u5c4f\u4e1c", "\u8fde\u6c5f", "\u8fde\u6c5f", "\u90a2\u53f0", "\u6714\u5dde", "\u664b\u57ce"};
    /**
     * Full airport names, parallel by index to cityNames and shortNames. Entry i becomes the
     * second comma-separated field of the codeMap value for shortNames[i].
     */
    public static final String[] airportNames = new String[]{"\u4f0a\u5c14\u65bd\u673a\u573a", "\u963f\u514b\u82cf\u673a\u573a",
            "\u963f\u62c9\u5584\u53f3\u65d7\u673a\u573a", "\u963f\u62c9\u5584\u5de6\u65d7\u673a\u573a",
            "\u963f\u52d2\u6cf0\u673a\u573a", "\u6606\u838e\u673a\u573a", "\u5bcc\u5f3a\u673a\u573a",
            "\u5929\u67f1\u5c71\u673a\u573a", "\u817e\u9ccc\u673a\u573a", "\u9ec4\u679c\u6811\u673a\u573a",
            "\u963f\u62c9\u5c14\u5854\u91cc\u6728\u673a\u573a", "\u5929\u5409\u6cf0\u673a\u573a",
            "\u6069\u9633\u673a\u573a", "\u957f\u5b89\u673a\u573a", "\u5df4\u9a6c\u673a\u573a",
            "\u957f\u767d\u5c71\u673a\u573a", "\u4e91\u745e\u673a\u573a", "\u5305\u5934\u4e1c\u6cb3\u673a\u573a",
            "\u798f\u6210\u673a\u573a", "\u9996\u90fd\u56fd\u9645\u673a\u573a", "\u5927\u5174\u56fd\u9645\u673a\u573a",
            "\u98de\u96c4\u673a\u573a", "\u963f\u62c9\u5c71\u53e3\u673a\u573a", "\u5580\u7eb3\u65af\u673a\u573a",
            "\u4f64\u5c71\u673a\u573a", "\u9f99\u5609\u56fd\u9645\u673a\u573a", "\u6843\u82b1\u6e90\u673a\u573a",
            "\u90a6\u8fbe\u673a\u573a", "\u9ec4\u82b1\u56fd\u9645\u673a\u573a", "\u957f\u6cbb\u673a\u573a",
            "\u5954\u725b\u56fd\u9645\u673a\u573a", "\u671d\u9633\u673a\u573a", "\u666e\u5b81\u673a\u573a",
            "\u53cc\u6d41\u56fd\u9645\u673a\u573a", "\u5929\u5e9c\u56fd\u9645\u673a\u573a", "\u7389\u9f99\u673a\u573a",
            "\u4e5d\u534e\u5c71\u673a\u573a", "\u4ed9\u5973\u5c71\u673a\u573a", "\u6c5f\u5317\u56fd\u9645\u673a\u573a",
            "\u5deb\u5c71\u673a\u573a", "\u6b66\u9675\u5c71\u673a\u573a", "\u4e07\u5dde\u4e94\u6865\u673a\u573a",
            "\u5317\u6e56\u673a\u573a", "\u51e4\u4eea\u673a\u573a", "\u957f\u6d77\u673a\u573a",
            "\u5468\u6c34\u5b50\u56fd\u9645\u673a\u573a", "\u8428\u5c14\u56fe\u673a\u573a", "\u4e91\u5188\u673a\u573a",
            "\u6cb3\u5e02\u673a\u573a", "\u91d1\u57ad\u673a\u573a", "\u6d6a\u5934\u673a\u573a",
            "\u7a3b\u57ce\u4e9a\u4e01\u673a\u573a", "\u5fb7\u4ee4\u54c8\u673a\u573a",
            "\u9999\u683c\u91cc\u62c9\u673a\u573a", "\u80dc\u5229\u673a\u573a", "\u83ab\u9ad8\u56fd\u9645\u673a\u573a",
            "\u4f0a\u91d1\u970d\u6d1b\u56fd\u9645\u673a\u573a", "\u6843\u6765\u673a\u573a",
            "\u8bb8\u5bb6\u576a\u673a\u573a", "\u8d5b\u4e4c\u7d20\u673a\u573a", "\u82b1\u6e56\u673a\u573a",
            "\u6c99\u5824\u673a\u573a", "\u897f\u5173\u673a\u573a", "\u4e1c\u6781\u673a\u573a",
            "\u53ef\u53ef\u6258\u6d77\u673a\u573a", "\u957f\u4e50\u56fd\u9645\u673a\u573a", "\u590f\u6cb3\u673a\u573a",
            "\u9ec4\u91d1\u673a\u573a", "\u7518\u5b5c\u683c\u8428\u5c14\u673a\u573a", "\u5eb7\u5b9a\u673a\u573a",
            "\u683c\u5c14\u6728\u673a\u573a", "\u516d\u76d8\u5c71\u673a\u573a", "\u76d8\u9f99\u673a\u573a",
            "\u767d\u4e91\u56fd\u9645\u673a\u573a", "\u4e24\u6c5f\u56fd\u9645\u673a\u573a",
            "\u9f99\u6d1e\u5821\u56fd\u9645\u673a\u573a", "\u739b\u6c81\u673a\u573a",
            "\u592a\u5e73\u56fd\u9645\u673a\u573a", "\u5e73\u623f\u673a\u573a", "\u54c8\u5bc6\u673a\u573a",
            "\u7941\u8fde\u673a\u573a", "\u7f8e\u5170\u56fd\u9645\u673a\u573a", "\u90af\u90f8\u673a\u573a",
            "\u57ce\u56fa\u673a\u573a", "\u8427\u5c71\u56fd\u9645\u673a\u573a", "\u91d1\u57ce\u6c5f\u673a\u573a",
            "\u65b0\u6865\u56fd\u9645\u673a\u573a", "\u548c\u7530\u673a\u573a", "\u4e8e\u7530\u4e07\u65b9\u673a\u573a",
            "\u7477\u73f2\u673a\u573a", "\u5357\u5cb3\u673a\u573a", "\u7ea2\u576a\u673a\u573a",
            "\u7ea2\u539f\u673a\u573a", "\u767d\u5854\u56fd\u9645\u673a\u573a", "\u5b9d\u683c\u5fb7\u673a\u573a",
            "\u6d77\u62c9\u5c14\u673a\u573a", "\u82b1\u571f\u6c9f\u673a\u573a", "\u6d9f\u6c34\u56fd\u9645\u673a\u573a",
            "\u82b7\u6c5f\u673a\u573a", "\u5c6f\u6eaa\u56fd\u9645\u673a\u573a", "\u5e73\u6f6d\u673a\u573a",
            "\u970d\u6797\u6cb3\u673a\u573a", "\u7261\u4e39\u673a\u573a", "\u9065\u5899\u56fd\u9645\u673a\u573a",
            "\u66f2\u961c\u673a\u573a", "\u5174\u51ef\u6e56\u673a\u573a", "\u52a0\u683c\u8fbe\u5947\u673a\u573a",
            "\u9102\u4f26\u6625\u673a\u573a", "\u4e09\u5408\u5c6f\u673a\u573a", "\u4e1c\u90ca\u673a\u573a",
            "\u5609\u5cea\u5173\u673a\u573a", "\u6e7f\u5730\u673a\u573a", "\u6f6e\u6c55\u56fd\u9645\u673a\u573a",
            "\u91d1\u5ddd\u673a\u573a", "\u9526\u5dde\u6e7e\u673a\u573a", "\u7f57\u5bb6\u673a\u573a",
            "\u4e95\u5188\u5c71\u673a\u573a", "\u4e5d\u5be8\u6c9f\u673a\u573a", "\u8346\u5dde\u6c99\u5e02\u673a\u573a",
            "\u5e90\u5c71\u673a\u573a", "\u5580\u4ec0\u673a\u573a", "\u9ec4\u5e73\u673a\u573a",
            "\u53e4\u6d77\u673a\u573a", "\u4e4c\u5c14\u79be\u767e\u53e3\u6cc9\u673a\u573a", "\u9f9f\u5179\u673a\u573a",
            "\u5e93\u5c14\u52d2\u673a\u573a", "\u957f\u6c34\u56fd\u9645\u673a\u573a", "\u8d21\u560e\u673a\u573a",
            "\u666f\u8fc8\u673a\u573a", "\u4e2d\u5ddd\u56fd\u9645\u673a\u573a", "\u4e09\u4e49\u56fd\u9645\u673a\u573a",
            "\u9ece\u5e73\u673a\u573a", "\u51a0\u8c78\u5c71\u673a\u573a", "\u82b1\u679c\u5c71\u673a\u573a",
            "\u535a\u5c1a\u673a\u573a", "\u5c27\u90fd\u673a\u573a", "\u542f\u9633\u673a\u573a",
            "\u7c73\u6797\u673a\u573a", "\u6708\u7167\u673a\u573a", "\u767d\u83b2\u673a\u573a",
            "\u6210\u53bf\u673a\u573a", "\u4e91\u9f99\u673a\u573a", "\u5317\u90ca\u673a\u573a",
            "\u5927\u6b66\u673a\u573a", "\u897f\u90ca\u673a\u573a", "\u8292\u5e02\u673a\u573a",
            "\u6885\u53bf\u673a\u573a", "\u5357\u90ca\u673a\u573a", "\u53e4\u83b2\u673a\u573a",
            "\u6d77\u6d6a\u56fd\u9645\u673a\u573a", "\u660c\u5317\u56fd\u9645\u673a\u573a", "\u9ad8\u576a\u673a\u573a",
            "\u7984\u53e3\u56fd\u9645\u673a\u573a", "\u5434\u5729\u56fd\u9645\u673a\u573a",
            "\u5174\u4e1c\u56fd\u9645\u673a\u573a", "\u59dc\u8425\u673a\u573a", "\u58a8\u5c14\u6839\u673a\u573a",
            "\u680e\u793e\u56fd\u9645\u673a\u573a", "\u6cf8\u6cbd\u6e56\u673a\u573a", "\u4fdd\u5b89\u8425\u673a\u573a",
            "\u601d\u8305\u673a\u573a", "\u4e09\u5bb6\u5b50\u673a\u573a", "\u8354\u6ce2\u673a\u573a",
            "\u4e14\u672b\u673a\u573a", "\u5317\u6234\u6cb3\u673a\u573a", "\u80f6\u4e1c\u56fd\u9645\u673a\u573a",
            "\u897f\u5cf0\u673a\u573a", "\u535a\u9ccc\u673a\u573a", "\u8862\u5dde\u673a\u573a",
            "\u664b\u6c5f\u56fd\u9645\u673a\u573a", "\u548c\u5e73\u673a\u573a", "\u5c71\u5b57\u6cb3\u673a\u573a",
            "\u697c\u5170\u673a\u573a", "\u6c38\u5174\u673a\u573a", "\u51e4\u51f0\u56fd\u9645\u673a\u573a",
            "\u53f6\u5c14\u7f8c\u673a\u573a", "\u6c99\u53bf\u673a\u573a", "\u6d66\u4e1c\u56fd\u9645\u673a\u573a",
            "\u8679\u6865\u56fd\u9645\u673a\u573a", "\u4e09\u6e05\u5c71\u673a\u573a", "\u6b66\u5188\u673a\u573a",
            "\u6843\u4ed9\u56fd\u9645\u673a\u573a", "\u5b9d\u5b89\u56fd\u9645\u673a\u573a", "\u82b1\u56ed\u673a\u573a",
            "\u6b63\u5b9a\u56fd\u9645\u673a\u573a", "\u6b66\u5f53\u5c71\u673a\u573a", "\u67e5\u5e72\u6e56\u673a\u573a",
            "\u97f6\u5173\u4e39\u971e\u673a\u573a", "\u5854\u57ce\u673a\u573a", "\u5c27\u57ce\u673a\u573a",
            "\u6b66\u5bbf\u56fd\u9645\u673a\u573a", "\u8def\u6865\u673a\u573a", "\u4e09\u5973\u6cb3\u673a\u573a",
            "\u9a7c\u5cf0\u673a\u573a", "\u6ee8\u6d77\u56fd\u9645\u673a\u573a", "\u9ea6\u79ef\u5c71\u673a\u573a",
            "\u4e09\u6e90\u6d66\u673a\u573a", "\u901a\u8fbd\u673a\u573a", "\u51e4\u51f0\u673a\u573a",
            "\u4ea4\u6cb3\u673a\u573a", "\u5510\u738b\u57ce\u673a\u573a", "\u6f4d\u574a\u673a\u573a",
            "\u5927\u6c34\u6cca\u673a\u573a", "\u781a\u5c71\u673a\u573a", "\u9f99\u6e7e\u56fd\u9645\u673a\u573a",
            "\u5fb7\u90fd\u673a\u573a", "\u4e4c\u6d77\u673a\u573a", "\u5929\u6cb3\u56fd\u9645\u673a\u573a",
            "\u4e4c\u62c9\u7279\u4e2d\u65d7\u673a\u573a", "\u96c6\u5b81\u673a\u573a",
            "\u4e49\u52d2\u529b\u7279\u673a\u573a", "\u5730\u7a9d\u5821\u56fd\u9645\u673a\u573a",
            "\u82cf\u5357\u7855\u653e\u673a\u573a", "\u6b66\u5937\u5c71\u673a\u573a", "\u897f\u6c5f\u673a\u573a",
            "\u829c\u6e56\u5ba3\u5dde\u673a\u573a", "\u54b8\u9633\u56fd\u9645\u673a\u573a", "\u9752\u5c71\u673a\u573a",
            "\u9521\u6797\u6d69\u7279\u673a\u573a", "\u66f9\u5bb6\u5821\u56fd\u9645\u673a\u573a",
            "\u560e\u6d12\u56fd\u9645\u673a\u573a", "\u9ad8\u5d0e\u56fd\u9645\u673a\u573a", "\u5218\u96c6\u673a\u573a",
            "\u660e\u6e2f\u673a\u573a", "\u90a3\u62c9\u63d0\u673a\u573a", "\u4e94\u53f0\u5c71\u673a\u573a",
            "\u5174\u4e49\u673a\u573a", "\u89c2\u97f3\u56fd\u9645\u673a\u573a", "\u957f\u57eb\u53e3\u673a\u573a",
            "\u5357\u6ce5\u6e7e\u673a\u573a", "\u5357\u6d0b\u56fd\u9645\u673a\u573a",
            "\u671d\u9633\u5ddd\u56fd\u9645\u673a\u573a", "\u84ec\u83b1\u56fd\u9645\u673a\u573a",
            "\u626c\u5dde\u6cf0\u5dde\u56fd\u9645\u673a\u573a", "\u4e94\u7cae\u6db2\u673a\u573a",
            "\u4e09\u5ce1\u673a\u573a", "\u660e\u6708\u5c71\u673a\u573a", "\u6797\u90fd\u673a\u573a",
            "\u4f0a\u5b81\u673a\u573a", "\u4e49\u4e4c\u673a\u573a", "\u6cb3\u4e1c\u56fd\u9645\u673a\u573a",
            "\u5170\u65d7\u673a\u573a", "\u96f6\u9675\u673a\u573a", "\u6986\u9633\u673a\u573a",
            "\u5df4\u5858\u673a\u573a", "\u4e09\u8377\u673a\u573a", "\u5f20\u5b5d\u673a\u573a",
            "\u9633\u6c5f\u5408\u5c71\u673a\u573a", "\u798f\u7ef5\u673a\u573a", "\u6210\u5409\u601d\u6c57\u673a\u573a",
            "\u5434\u5ddd\u673a\u573a", "\u8377\u82b1\u56fd\u9645\u673a\u573a", "\u5b81\u8fdc\u673a\u573a",
            "\u7518\u5dde\u673a\u573a", "\u662d\u901a\u673a\u573a", "\u65b0\u90d1\u56fd\u9645\u673a\u573a",
            "\u4e0a\u8857\u673a\u573a", "\u5927\u8def\u673a\u573a", "\u6c99\u5761\u5934\u673a\u573a",
            "\u666e\u9640\u5c71\u673a\u573a", "\u91d1\u6e7e\u673a\u573a", "\u8305\u53f0\u673a\u573a",
            "\u65b0\u821f\u673a\u573a", "\u5317\u5927\u8352\u673a\u573a", "\u662d\u82cf\u5929\u9a6c\u673a\u573a",
            "\u6fb3\u95e8\u56fd\u9645\u673a\u573a", "\u9999\u6e2f\u56fd\u9645\u673a\u573a",
            "\u6843\u56ed\u56fd\u9645\u673a\u573a", "\u677e\u5c71\u673a\u573a", "\u5c0f\u6e2f\u673a\u573a",
            "\u6e05\u6cc9\u5c97\u673a\u573a", "\u53f0\u5357\u673a\u573a", "\u82b1\u83b2\u673a\u573a",
            "\u4e30\u5e74\u673a\u573a", "\u7eff\u5c9b\u673a\u573a", "\u5170\u5c7f\u673a\u573a",
            "\u6f8e\u6e56\u673a\u573a", "\u671b\u5b89\u673a\u573a", "\u4e03\u7f8e\u673a\u573a",
            "\u5c1a\u4e49\u673a\u573a", "\u6c34\u4e0a\u673a\u573a", "\u4e94\u91cc\u4ead\u673a\u573a",
            "\u5317\u7aff\u673a\u573a", "\u5357\u7aff\u673a\u573a", "\u8921\u88e2\u673a\u573a",
            "\u6ecb\u6da6\u673a\u573a", "\u592a\u884c\u5c71\u673a\u573a"};
    /**
     * Keys of codeMap and the strings matchAirport expects the model search to return. If a short
     * name repeats, the put at the later index overwrites the pair stored for the earlier one.
     */
    public static final String[] shortNames = new String[]{"\u4f0a\u5c14\u65bd", "\u963f\u514b\u82cf", "\u963f\u62c9\u5584\u53f3\u65d7",
            "\u963f\u62c9\u5584\u5de6\u65d7", "\u963f\u52d2\u6cf0", "\u6606\u838e", "\u5bcc\u5f3a",
            "\u5929\u67f1\u5c71", "\u817e\u9ccc", "\u9ec4\u679c\u6811", "\u963f\u62c9\u5c14\u5854\u91cc\u6728",
            "\u5929\u5409\u6cf0", "\u6069\u9633", "\u957f\u5b89", "\u5df4\u9a6c", "\u957f\u767d\u5c71", "\u4e91\u745e",
            "\u5305\u5934\u4e1c\u6cb3", "\u798f\u6210", "\u9996\u90fd", "\u5927\u5174", "\u98de\u96c4",
            "\u963f\u62c9\u5c71\u53e3", "\u5580\u7eb3\u65af", "\u4f64\u5c71", "\u9f99\u5609", "\u6843\u82b1\u6e90",
            "\u90a6\u8fbe", "\u9ec4\u82b1", "\u957f\u6cbb", "\u5954\u725b", "\u671d\u9633", "\u666e\u5b81",
            "\u53cc\u6d41", "\u5929\u5e9c", "\u7389\u9f99", "\u4e5d\u534e\u5c71", "\u4ed9\u5973\u5c71", "\u6c5f\u5317",
            "\u5deb\u5c71", "\u6b66\u9675\u5c71", "\u4e07\u5dde\u4e94\u6865", "\u5317\u6e56", "\u51e4\u4eea",
            "\u957f\u6d77", "\u5468\u6c34\u5b50", "\u8428\u5c14\u56fe", "\u4e91\u5188", "\u6cb3\u5e02", "\u91d1\u57ad",
            "\u6d6a\u5934", "\u7a3b\u57ce\u4e9a\u4e01", "\u5fb7\u4ee4\u54c8", "\u9999\u683c\u91cc\u62c9",
            "\u80dc\u5229", "\u83ab\u9ad8", "\u4f0a\u91d1\u970d\u6d1b", "\u6843\u6765", "\u8bb8\u5bb6\u576a",
            "\u8d5b\u4e4c\u7d20", "\u82b1\u6e56", "\u6c99\u5824", "\u897f\u5173", "\u4e1c\u6781",
            "\u53ef\u53ef\u6258\u6d77", "\u957f\u4e50", "\u590f\u6cb3", "\u9ec4\u91d1",
            "\u7518\u5b5c\u683c\u8428\u5c14", "\u5eb7\u5b9a", "\u683c\u5c14\u6728", "\u516d\u76d8\u5c71",
            "\u76d8\u9f99", "\u767d\u4e91", "\u4e24\u6c5f", "\u9f99\u6d1e\u5821", "\u739b\u6c81", "\u592a\u5e73",
            "\u5e73\u623f", "\u54c8\u5bc6", "\u7941\u8fde", "\u7f8e\u5170", "\u90af\u90f8", "\u57ce\u56fa",
            "\u8427\u5c71", "\u91d1\u57ce\u6c5f", "\u65b0\u6865", "\u548c\u7530", "\u4e8e\u7530\u4e07\u65b9",
            "\u7477\u73f2", "\u5357\u5cb3", "\u7ea2\u576a", "\u7ea2\u539f", "\u767d\u5854", "\u5b9d\u683c\u5fb7",
            "\u6d77\u62c9\u5c14", "\u82b1\u571f\u6c9f", "\u6d9f\u6c34", "\u82b7\u6c5f", "\u5c6f\u6eaa", "\u5e73\u6f6d",
            "\u970d\u6797\u6cb3", "\u7261\u4e39", "\u9065\u5899", "\u66f2\u961c", "\u5174\u51ef\u6e56",
            "\u52a0\u683c\u8fbe\u5947", "\u9102\u4f26\u6625", "\u4e09\u5408\u5c6f", "\u4e1c\u90ca",
            "\u5609\u5cea\u5173", "\u6e7f\u5730", "\u6f6e\u6c55", "\u91d1\u5ddd", "\u9526\u5dde\u6e7e", "\u7f57\u5bb6",
            "\u4e95\u5188\u5c71", "\u4e5d\u5be8\u6c9f", "\u8346\u5dde\u6c99\u5e02", "\u5e90\u5c71", "\u5580\u4ec0",
            "\u9ec4\u5e73", "\u53e4\u6d77", "\u4e4c\u5c14\u79be\u767e\u53e3\u6cc9", "\u9f9f\u5179",
            "\u5e93\u5c14\u52d2", "\u957f\u6c34", "\u8d21\u560e", "\u666f\u8fc8", "\u4e2d\u5ddd", "\u4e09\u4e49",
            "\u9ece\u5e73", "\u51a0\u8c78\u5c71", "\u82b1\u679c\u5c71", "\u535a\u5c1a", "\u5c27\u90fd", "\u542f\u9633",
            "\u7c73\u6797", "\u6708\u7167", "\u767d\u83b2", "\u6210\u53bf", "\u4e91\u9f99", "\u5317\u90ca",
            "\u5927\u6b66", "\u897f\u90ca", "\u8292\u5e02", "\u6885\u53bf", "\u5357\u90ca", "\u53e4\u83b2",
            "\u6d77\u6d6a", "\u660c\u5317", "\u9ad8\u576a", "\u7984\u53e3", "\u5434\u5729", "\u5174\u4e1c",
            "\u59dc\u8425", "\u58a8\u5c14\u6839", "\u680e\u793e", "\u6cf8\u6cbd\u6e56", "\u4fdd\u5b89\u8425",
            "\u601d\u8305", "\u4e09\u5bb6\u5b50", "\u8354\u6ce2", "\u4e14\u672b", "\u5317\u6234\u6cb3", "\u80f6\u4e1c",
            "\u897f\u5cf0", "\u535a\u9ccc", "\u8862\u5dde", "\u664b\u6c5f", "\u548c\u5e73", "\u5c71\u5b57\u6cb3",
            "\u697c\u5170", "\u6c38\u5174", "\u51e4\u51f0\u56fd\u9645", "\u53f6\u5c14\u7f8c", "\u6c99\u53bf",
            "\u6d66\u4e1c", "\u8679\u6865", "\u4e09\u6e05\u5c71", "\u6b66\u5188", "\u6843\u4ed9", "\u5b9d\u5b89",
            "\u82b1\u56ed", "\u6b63\u5b9a", "\u6b66\u5f53\u5c71", "\u67e5\u5e72\u6e56", "\u97f6\u5173\u4e39\u971e",
            "\u5854\u57ce", "\u5c27\u57ce", "\u6b66\u5bbf", "\u8def\u6865", "\u4e09\u5973\u6cb3", "\u9a7c\u5cf0",
            "\u6ee8\u6d77", "\u9ea6\u79ef\u5c71", "\u4e09\u6e90\u6d66", "\u901a\u8fbd", "\u51e4\u51f0", "\u4ea4\u6cb3",
            "\u5510\u738b\u57ce", "\u6f4d\u574a", "\u5927\u6c34\u6cca", "\u781a\u5c71", "\u9f99\u6e7e", "\u5fb7\u90fd",
            "\u4e4c\u6d77", "\u5929\u6cb3", "\u4e4c\u62c9\u7279\u4e2d\u65d7", "\u96c6\u5b81",
            "\u4e49\u52d2\u529b\u7279", "\u5730\u7a9d\u5821", "\u82cf\u5357\u7855\u653e", "\u6b66\u5937\u5c71",
            "\u897f\u6c5f", "\u829c\u6e56\u5ba3\u5dde", "\u54b8\u9633", "\u9752\u5c71", "\u9521\u6797\u6d69\u7279",
            "\u66f9\u5bb6\u5821", "\u560e\u6d12", "\u9ad8\u5d0e", "\u5218\u96c6", "\u660e\u6e2f", "\u90a3\u62c9\u63d0",
            "\u4e94\u53f0\u5c71", "\u5174\u4e49", "\u89c2\u97f3", "\u957f\u57eb\u53e3", "\u5357\u6ce5\u6e7e",
            "\u5357\u6d0b", "\u671d\u9633\u5ddd", "\u84ec\u83b1", "\u626c\u5dde\u6cf0\u5dde", "\u4e94\u7cae\u6db2",
            "\u4e09\u5ce1", "\u660e\u6708\u5c71", "\u6797\u90fd", "\u4f0a\u5b81", "\u4e49\u4e4c", "\u6cb3\u4e1c",
            "\u5170\u65d7", "\u96f6\u9675", "\u6986\u9633", "\u5df4\u5858", "\u4e09\u8377", "\u5f20\u5b5d",
            "\u9633\u6c5f\u5408\u5c71", "\u798f\u7ef5", "\u6210\u5409\u601d\u6c57", "\u5434\u5ddd", "\u8377\u82b1",
            "\u5b81\u8fdc", "\u7518\u5dde", "\u662d\u901a", "\u65b0\u90d1", "\u4e0a\u8857", "\u5927\u8def",
            "\u6c99\u5761\u5934", "\u666e\u9640\u5c71", "\u91d1\u6e7e", "\u8305\u53f0", "\u65b0\u821f",
            "\u5317\u5927\u8352", "\u662d\u82cf\u5929\u9a6c", "\u6fb3\u95e8", "\u9999\u6e2f", "\u6843\u56ed",
            "\u677e\u5c71", "\u5c0f\u6e2f", "\u6e05\u6cc9\u5c97", "\u53f0\u5357", "\u82b1\u83b2", "\u4e30\u5e74",
            "\u7eff\u5c9b", "\u5170\u5c7f", "\u6f8e\u6e56", "\u671b\u5b89", "\u4e03\u7f8e", "\u5c1a\u4e49",
            "\u6c34\u4e0a", "\u4e94\u91cc\u4ead", "\u5317\u7aff", "\u5357\u7aff", "\u8921\u88e2", "\u6ecb\u6da6",
            "\u592a\u884c\u5c71"};

    /**
     * Replaced by loadModel only after a new model has been parsed successfully. A failed parse
     * therefore leaves the previous model in place. It stays null if no load has succeeded, for
     * example when the stream cannot be opened.
     */
    public volatile AddressAcModel trie;

    /**
     * Owns the model file: it supplies the stream, the observer registration and the read lock
     * that loadModel holds while parsing.
     */
    public final TedModelResolver modelResolver;
    /**
     * Handle returned by registerFile. Every later call on modelResolver (observer, getStream,
     * lockRead, unlockRead) passes it to name the same file.
     */
    public final int modelId;
    /**
     * Maps a short airport name to "city,airport". It is filled only in the constructor and is
     * read-only after that, so matchAirport can read it without locking.
     */
    public final HashMap<String, String> codeMap;

    /**
     * The steps run in a fixed order: registering yields modelId, which the observer, stream and
     * lock calls all need. The model is loaded before codeMap exists. Construction still completes
     * if loading fails; trie then stays null and matchAirport relies on the city and region
     * fallbacks alone.
     */
    public AirportNameResolver(TedModelResolver modelResolver) {
        this.modelResolver = modelResolver;
        modelId = modelResolver.registerFile("TedAirport", "airport_short_name.model", true);
        modelResolver.addModelObserver(modelId, new ModelChangeObserver(this, modelResolver, 0));

        // try-with-resources closes the stream once loadModel returns. An IOException from opening
        // or closing the stream is caught here. Parse failures are caught inside loadModel, and
        // its boolean result is not checked here.
        try (InputStream safeBuffer = modelResolver.getStream(modelId)) {
            loadModel(safeBuffer);
        } catch (IOException ex) {
            // Logs the failure and continues rather than rethrowing, so a missing model file never
            // prevents the resolver from being built.
            Logger2.tag("TedAirport").d("TedAirport init modle error:", ex);
        }

        codeMap = new HashMap<>();
        String[] names = shortNames;
        try {
            int count = names.length;
            // Pairs index i of the three tables into one codeMap entry. If cityNames or
            // airportNames were shorter than shortNames, the index error would end the loop. The
            // catch below would swallow it and keep only the entries already added.
            for (int index = 0; index < count; ++index) {
                String s = names[index];
                codeMap.put(s, cityNames[index] + "," + airportNames[index]);
            }
        } catch (Exception e) {
            // skip
        }
    }

    /**
     * Always returns a non-null AirportMatch. Any of its three fields may be null when that part
     * was not found. The input must not be null, because contains and the regex matcher are called
     * on it directly.
     */
    public final AirportMatch matchAirport(String raw) {
        String[] region = this.regionSuffixes;
        int length = region.length;

        // split off a known region name before matching the rest
        String[] parts = new String[]{"", raw};
        for (int index = 0; index < length; ++index) {
            String regionSuffix = region[index];
            if (raw.contains(regionSuffix)) {
                // String.replace removes every occurrence, not just the first. For example, "XRY"
                // with region R becomes parts {R, "XY"}.
                parts = new String[]{regionSuffix, raw.replace(regionSuffix, "")};
                break;
            }
        }

        String origin = parts[1];
        AirportMatch match = new AirportMatch();
        Matcher termMatcher = terminalPattern.matcher(origin);
        // The terminal is taken from the region-stripped text. That text is not altered
        // afterwards, so the code stays inside the string searched below.
        match.terminal = termMatcher.find() ? termMatcher.group(0) : null;

        // Ends up as null, "" (no answer), a "city,airport" pair from codeMap, or a value built
        // from a single city name.
        String conf = null;
        // When the input held only the region name, nothing is left to search. In that case only
        // the region fallback at the end can give a city.
        if (!StringUtils2.isEmpty(origin)) {
            ArrayList<String> result = new ArrayList<>();
            // Collects every model keyword found in the text, so the same short name can appear
            // more than once. Without the model (it failed to load) nothing is found.
            if (this.trie != null) {
                this.trie.search(origin, result, null);
            }

            // With exactly one hit, its codeMap value is used directly. A hit that has no codeMap
            // entry gives "", which leads on to the city fallback.
            if (result.size() == 1) {
                conf = codeMap.containsKey(result.get(0)) ? codeMap.get(result.get(0)) : "";
            } else {
                // take the longest match, but only if no other match has the same length
                String shortAp = "";
                int lenmax = 0;
                int dup = 0;
                for (String po : result) {
                    // A strictly longer hit resets the tie count to 1. A hit shorter than the
                    // current maximum is ignored. Trace of ["AB","XY","ABC"]: AB sets lenmax 2, XY
                    // ties so dup = 2, then ABC sets lenmax 3 and dup = 1, so the result is ABC.
                    // With ["AB","ABC","XYZ"], XYZ ties ABC and dup ends at 2, so there is no
                    // answer.
                    if (po.length() > lenmax) {
                        shortAp = po;
                        lenmax = po.length();
                        dup = 1;
                    } else if (po.length() == lenmax) {
                        dup++;
                    }
                }
                if (dup > 1) {
                    shortAp = "";
                }
                conf = !StringUtils2.isEmpty(shortAp) && codeMap.containsKey(shortAp) ? codeMap.get(shortAp) : "";
            }
            // Runs whenever the model step gave nothing: no model, no hit, an ambiguous hit or an
            // unmapped hit. A city is accepted only if exactly one distinct table name occurs in
            // the text. Two names both found, even when one contains the other, give cc = 2 and no
            // answer.
            if (StringUtils2.isEmpty(conf)) {
                // fall back to a city name contained exactly once
                HashSet<String> gj = new HashSet<>(Arrays.asList(cityNames));
                int cc = 0;
                String cb = "";
                // HashSet iteration order is unspecified, but the result is used only when cc is
                // 1, so which name was seen last does not matter.
                for (String cs : gj.toArray(new String[0])) {
                    if (origin.contains(cs)) {
                        cc++;
                        cb = cs;
                    }
                }
                // conf is built from the single city found, cb, together with a comma, and the
                // split below reads the city from the first comma-separated field.
                if (cc == 1 && !StringUtils2.isEmpty(cb)) conf = ServiceRespMapper.concat(cb, ",");
            }
        }

        if (!StringUtils2.isEmpty(conf)) {
            // String.split drops trailing empty fields, so a value such as "X," splits into one
            // field. In that case city is set and shortAirport stays null.
            String[] fields = conf.split(",");
            match.city = fields[0];
            if (fields.length >= 2) {
                match.shortAirport = fields[1];
            }
        }

        // The stripped region is used as the city only when neither the model nor the city table
        // produced one. A region that was found never overrides a city that was matched.
        if (StringUtils2.isEmpty(match.city) && !StringUtils2.isEmpty(parts[0])) {
            match.city = parts[0];
        }

        return match;
    }

    /**
     * synchronized lets only one load run at a time on this instance, and the read lock on modelId
     * is held around the parse. Returns true only when AddressAcModel.load returned true without
     * throwing. Any exception is swallowed and gives false. trie is assigned only with a fully
     * loaded model and never set back to null, so matchAirport's null check followed by search
     * never sees it disappear.
     */
    public final synchronized boolean loadModel(InputStream stream) {
        this.modelResolver.lockRead(this.modelId);

        boolean loaded;
        try {
            // The parse goes into a fresh instance, never into the live trie. Readers keep using
            // the previous model until the single assignment below.
            AddressAcModel model = new AddressAcModel();
            loaded = model.load(stream);
            if (loaded) {
                this.trie = model;
            }
        } catch (Exception ex) {
            loaded = false;
        } finally {
            // Runs on success, on a false result and on an exception, so the read lock taken above
            // is always released once the try block has begun.
            this.modelResolver.unlockRead(this.modelId);
        }

        return loaded;
    }

    /**
     * Mutable result holder filled in by matchAirport. Each field is null when that part could not
     * be determined.
     */
    public static final class AirportMatch {
        public String city;
        public String shortAirport;
        public String terminal;

        @Override
        public final String toString() {
            // Fields that were not found print as "null", for example "terminal :null city:X
            // shortAirport:null".
            return "terminal :" + this.terminal + " city:" + this.city + " shortAirport:" + this.shortAirport;
        }
    }
}
