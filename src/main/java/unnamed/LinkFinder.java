/*
 * Scans a message body for link-like spans and returns them as a list of LinkSpec objects, each
 * holding a target string, the matched text, its start and end offsets and a type code. A static
 * initializer compiles the shared patterns in LinkPatterns once. findLinks then reads each pattern
 * under the LinkPatterns lock, sends web and email matches through addMatches, pulls phone groups
 * out itself, and appends results from the pluggable phoneSource and addressSource fields. Finally
 * it sorts the combined list and drops entries that lie inside a neighbour.
 */
package unnamed;

import com.calrorix.sms.links.LinkSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LinkFinder {
    /**
     * The first entry is the default that addMatches prepends when a web match starts with none of
     * these prefixes.
     */
    public static final String[] webPrefixes = {"http://", "https://", "rtsp://", "ftp://"};
    public static final String[] mailPrefixes = {"mailto:"};
    public static volatile TedActionDispatcher phoneSource;
    public static volatile UpdateCallbacks addressSource;
    /**
     * Only its non-null identity matters: passing it as the filter makes addMatches skip matches
     * that directly follow an '@'.
     */
    public static final Object atPrefixGuard = new Object();
    public static final Object digitGuard = new Object();
    public static final Object matchGuard = new Object();

    static {
        // Compile the shared patterns once; any that are still missing fall back to LinkPatterns.fallback
        synchronized (LinkPatterns.class) {
            // One try covers all three compilations, so a failure on an earlier pattern also
            // leaves the later ones null. The Throwable is only logged, and findLinks then
            // substitutes LinkPatterns.fallback for every null slot.
            try {
                // The null checks let a pattern already assigned elsewhere be kept rather than
                // recompiled.
                if (LinkPatterns.webUrl == null) {
                    LinkPatterns.webUrl = Pattern.compile(StringCipher.decode("18cde3d54546fdd9868fe126c7af532ab8657664d4c9a3d982fb7b507c8b9faaa256638c32cb5d0348ef4784180616c5367da94a55b0f7d36c886c6a54d36c70c86efb9fefd980c0e6e05d1478415947e74f6bf3352fec5eefd6cf569953848849e98dbeb901f224da4ef46863503c56461ff61845f6ec810d7b74a417203160627a416d2cbb0b8240d4cbbcbd39527dba093bfcb5d04636cdf0b9bffe55f88d4101a95c0b8c88bf71e9ddd3e0d0227e1a9767a9c6ce25133892061bf73c6aea26b48ce0702dbfa8f87c257341ba43241d2b35d5a61673f7ef07fcf00a43626c2739d6a718b24e13d61b82292f73d74cb6bca12c6786cd13d7fcbb0a18f59b3dc301bc77f525fa7a6f4e35029c3ab7ce4fbd4eb65d01304d328fa13269c39b11280a0196b43392b76085deaeea4a15b4346b92b8f9a0271b597376cd7c07ccae6f4e35029c3ab7ce4fbd4eb65d01304d328fa13269c39b11280a0196b43392b76085deaeea4a15b4f3be5b283039486b2991e9f8147a6c9e092c015264eeebe2a6448a5fdb3b4fd21fcfa35734796f4da0df584c0a723bfdf0bdf1b4ad8fe653c4c16ef28b89c99ea91b1ef51892c6980a52b39b04a7a5c326336997004da894279349534dda4e1f2b86f421411ab6124325a04c5afa68ad6f3638e33044466a8c69f09ed5bb2a48c89febe21e60fc014d9fb19082871cd06a356db7b83d2d2eb593abd4c8817594ca1e3cc43ec5f80186646b7c1f8c2b62197992ab38ef992b845dbd93ea2998c3c437609b4dd083be22ea02f5a34dd810cb52d213e7ac0551e5a1bafb6b5cd61d1a8c4d7b4b3cf599381116b495153b5a21e17bafd829aa8cb2fe2fe7870dc743303c95d96e53ff39"));
                }
                if (LinkPatterns.email == null) {
                    LinkPatterns.email = Pattern.compile(StringCipher.decode("f5f1bd25d46e755118708f42cdf0655cf8bd061e5afee12f118ae26d076f9e03f5f1bd25d46e7551350c7ada387309c9e78b62a2ce9fb28a265efd853e75322395ab322304fd867e1d2b35d5a61673f7ef07fcf00a43626c64197971969d530c84908bd2dad73086"));
                }
                if (LinkPatterns.phone == null) {
                    LinkPatterns.phone = Pattern.compile(StringCipher.decode("96c7560fe3462fadd6a328fac3b4a992f4b45012648bd4f39705f6a0cf9a9c7c2f424275535033319c5262fca6adbc4621f13b0a8ce73582c78c86550075eee47b51ea87b181d66aed1b23c27804b4f2c3360b7a0672ed50bb5df743b7039212139c9e58aa720fba2a3e3b9ac9b2f1ce30dea5ca7a2173b149b28679d0ddb9d4a44d08bcb926c7f5db786ce49ae91a21712ff5ac43c116fc88eec8f5784ee33c7f5c0e246d04464f1c5f0e7962992e53ca6de1c04e32836d0efd76d56dfb01e66962a56af4899d88a3acd10ba537f813495fadf0e9cef26c2935e4d08a8cad8c0000a392709599dbb6e4a1395fe87975f49efd20f9d7f5aff0b4d7f4c5f33ed2b6423a29b754ff4d5b651d80feaf14a2eda5bed82015a85513ff75d5947524bfed00f4cf24e55e64431e8d07de58ed725b651d80feaf14a2aee4eed2decbf3e32aa49992e7cf8ba3b9b301b51c8a3e6458a370db1f1ca5fc4f21499a71d7440db424dbc10962732e9289e4383d42a110cd12e6c0bc59932f93436e596d679f05d61d0cb1c8868304c88e4291aec78d97bc3ba5a6646eb9e3d788ef0f256ca8ddaee9c55897fc48efc3b3bed76556e037efd64ec85a085bf9ea33b969995fce5b96ea96d58bae826724c48588e5809f8dece7de0f8e0c0a5ab4969b6935cf44588c3ba6e4f7c5d58a39c7e8ee071e5b059fdf3f7dc2c0115581acee124b94d561729ce778b403115ac8b8f7777e1ef83bc0f97d2b4a58e8aa4a911fdb0158226bde441b5644a3d2cbb4969b6935cf44588c3ba6e4f7c5d58afbc57140e56458553c97b6cfaf041b3fc266505be98ef3177f4c5242a279ccaf40c77285ba166c3dc2b1312258c94c097485c56b30716afb18c6196dbb2dcf6e43b47a148e9d6e63644e9353c9dfa5cec5f407d3599c8cfdf01c3ffdf6cc21364ac64c783d4c0e2b67b07709558fdc2d7369351e71e97b49fceaa5105b922d0f9960ca9a681d9018e0abc6719c13d72ef01c3ffdf6cc2136707d9f68860323d1795ec049deea196886927a848ea9656eff9d7a5078bab29f59434417242d1fdf37e638573be3280211b5f7daa666def8559a39d072d1366ade2239fac8b2a0ab43b47a148e9d6e634404b27b0cbff6b8aceb78fe4e8f256e1753b82080c669bd0b249668666298079960ca9a681d9018e0abc6719c13d72ef01c3ffdf6cc21364ac64c783d4c0e2bece09c61582071a0a797b002b05ba8c87369351e71e97b49fceaa5105b922d0f9960ca9a681d9018726425561c34db69a4e850b607b2113ff3f22f31b978168137e638573be32802f2574f89f106c89b6eaa99095addf64b18c6196dbb2dcf6e43b47a148e9d6e63aa899ccdc7c24cfaaceb78fe4e8f256e289f36d8be9e168518c6196dbb2dcf6e43b47a148e9d6e639d8023eb29b412b6795ec049deea1968ffd09100001682d7e3f8c8bca1e1031b35c0ba8430346506f3f22f31b9781681a04d1ac64805f950ceb99ba33828baa7c0cce592880d162014eb904abeb6d0ddc5f407d3599c8cfdf01c3ffdf6cc21364ac64c783d4c0e2b0b887b6f94fe645aa546fb29c2e2375ff6fe0944dfd196914ac64c783d4c0e2b807be732f19e4734644e3224b6eff36b2d028da6fb3b0765749e2c8e75af6337c7960a7cf3acac449c0aa6d61453cbf1242920a8291bf63ee0abc6719c13d72ef01c3ffdf6cc21364ac64c783d4c0e2b95f3d4a805923c60f3f22f31b978168137e638573be32802170d421d5cd596c8cd2a7f3123e4fc1cfb3a4963cc590105a27e623e855d3dbba4e850b607b2113ff3f22f31b978168137e638573be328022bf364a6063bf695df1e0eda53ae0ffa17a6f2c8b1c3bc297f60a7dc4b0ac8ebffd09100001682d714eb914c8b0fc257386e973f791c316cc76633803819f098f3f22f31b9781681ce27a36f62a97255135484c2f27744aca029a4e12421e5aa9a9bfd9e0097d47edc7dd65f66ae8aaddf1e0eda53ae0ffa767e88d09b487b9618c6196dbb2dcf6e43b47a148e9d6e63b26329b3c26f47394dc4a3b829412f41de2239fac8b2a0ab7c6672c33afdf55a92bfce3dc5add8b8df1e0eda53ae0ffa9cf02a5c6ddefe9118c6196dbb2dcf6e43b47a148e9d6e63e0db52c31a87f38c56ab5df9155f9be5ce11893ac7985727c266505be98ef317e26f5c463a1d6696dbfd98496ae41281c943e0fa5f3490d23095a22cec7da75fcd12e6c0bc59932f702702ac8d04943010f8fdd737a0aa8acfb0c82cc4b06781e29577b162d003222a15978f12489263427b9cfe380aeb602661762dd434e106e68cc14ae31c48bf96ea96d58bae826724c48588e5809f8d6cffb12e78267b844abcef0258549f9d24972ba067d1cf54859f676e18a3cc144116c95eb7f46527c1668889627ad756c17c7e221afe4d19c1cb4b1a72ebd846bf811dac016ed19c"));
                }
            } catch (Throwable e) {
                Logger2.tag("TedPatterns").error("init pattern error:" + e);
            }
        }
    }

    /**
     * Mask bits 2, 4, 8 and 0x10 select email, phone and the two external sources, and each
     * LinkSpec is tagged with the bit that produced it. selfActive is only forwarded to the
     * external sources. The list comes back ordered by LinkSpec's natural ordering, after nested
     * entries are removed.
     */
    public static ArrayList findLinks(int mask, String body, long selfActive) {
        ArrayList results = new ArrayList();
        // A zero mask, a null body or an empty body yields an empty list before any pattern is
        // touched.
        if (mask == 0 || body == null || body.isEmpty()) {
            return results;
        }
        // Web URLs
        {
            Pattern urlPattern;
            // Reading under the same lock the initializer holds means this sees either the
            // compiled pattern or the fallback, never a half-set field.
            synchronized (LinkPatterns.class) {
                urlPattern = LinkPatterns.webUrl != null ? LinkPatterns.webUrl : LinkPatterns.fallback;
            }

            // No mask bit is tested here, so web matches are gathered whenever mask is nonzero;
            // they get type 1.
            addMatches(results, body, urlPattern, webPrefixes, atPrefixGuard, 1);
        }
        // Email
        if ((mask & 2) != 0) {
            Pattern emailPattern;
            synchronized (LinkPatterns.class) {
                emailPattern = LinkPatterns.email != null ? LinkPatterns.email : LinkPatterns.fallback;
            }

            // A null filter means email matches are kept even when the character before them is
            // '@'.
            addMatches(results, body, emailPattern, mailPrefixes, null, 2);
        }
        // Phone
        if ((mask & 4) != 0) {
            Pattern pattern;
            synchronized (LinkPatterns.class) {
                pattern = LinkPatterns.phone != null ? LinkPatterns.phone : LinkPatterns.fallback;
            }

            Matcher matcher = pattern.matcher(body);
            while (matcher.find()) {
                int groupCount = matcher.groupCount();
                // Each capturing group from 1 up to and including groupCount is a separate
                // candidate number.
                for (int index = 1; index <= groupCount; ++index) {
                    // A group that took no part in the match reports -1 for both start and end.
                    // The digit loop then runs zero times and the group is skipped before
                    // group(index) is read.
                    int start = matcher.start(index);
                    int end = matcher.end(index);
                    // A group only counts as a phone number once it holds at least five digits
                    boolean hasEnoughDigits = false;
                    int digits = 0;
                    // Counting stops at the fifth digit. For example, "12-34" has four digits and
                    // is skipped, while "123-45" is accepted.
                    for (int pos = start; pos < end; ++pos) {
                        if (!Character.isDigit(body.charAt(pos)))
                            continue;
                        ++digits;
                        if (digits < 5)
                            continue;
                        hasEnoughDigits = true;
                        break;
                    }
                    if (!hasEnoughDigits)
                        continue;
                    String raw = matcher.group(index);

                    // Everything except '+' and digits is dropped. For example, "+1 (555)
                    // 010-9999" becomes "+15550109999", while raw keeps the original text for
                    // display.
                    StringBuilder stringBuilder = new StringBuilder();
                    int length = raw.length();
                    for (int i = 0; i < length; ++i) {
                        char c = raw.charAt(i);
                        if (c != '+' && !Character.isDigit(c)) continue;
                        stringBuilder.append(c);
                    }

                    String digitsOnly = stringBuilder.toString();

                    // Offsets are those of the capturing group, not of the whole match, so several
                    // groups from one find() become separate entries.
                    results.add(new LinkSpec(digitsOnly, raw, matcher.start(index), matcher.end(index), 4));
                }
            }
        }
        if ((mask & 8) != 0) {
            // Both sources are called while LinkFinder.class is held, so concurrent findLinks
            // calls take turns inside them. A source set to null between checks is simply not
            // consulted.
            synchronized (LinkFinder.class) {
                if (phoneSource != null) {
                    results.addAll(phoneSource.findLinks(8, body, selfActive));
                }
            }
        }
        if ((mask & 0x10) != 0) {
            synchronized (LinkFinder.class) {
                if (addressSource != null) {
                    results.addAll(addressSource.buildLinkSpecs(16, body, selfActive));
                }
            }
        }

        // Drop links that lie inside another link
        Collections.sort(results);
        int size = results.size();
        int index = 0;
        // size tracks removals so the loop never reads past the shrinking list.
        while (index < size - 1) {
            LinkSpec linkSpec = (LinkSpec) results.get(index);

            int i = index + 1;
            LinkSpec linkSpec2 = (LinkSpec) results.get(i);
            // Only a next entry that starts no earlier and ends strictly before the current one
            // counts as nested. Partial overlaps such as [0,10) and [5,15) are both kept.
            if (linkSpec.start > linkSpec2.start || linkSpec.end <= linkSpec2.end) {
                ++index;
                continue;
            }
            int firstLength = linkSpec.end - linkSpec.start;
            int secondLength = linkSpec2.end - linkSpec2.start;
            int remove;
            if (linkSpec2.end <= linkSpec.end || firstLength > secondLength) {
                remove = i;
            } else if (firstLength < secondLength) {
                remove = index;
            } else {
                remove = -1;
            }
            if (remove != -1) {
                // index is not advanced after a removal, so the current entry is compared with its
                // new neighbour. For example, [0,20), [5,12), [8,30): [5,12) is removed, then
                // [8,30) is kept because 30 > 20.
                results.remove(remove);
                --size;
                continue;
            }
            ++index;
        }
        return results;
    }

    /**
     * Appends one LinkSpec per match of pattern in body, tagged with type. The stored target is
     * normalized so it starts with one of prefixes in that array's exact spelling. A non-null
     * filter turns on the rule that skips matches preceded by '@'.
     */
    public static void addMatches(ArrayList results, String body, Pattern pattern,
                                  String[] prefixes, Object filter, int type) {
        Matcher matcher = pattern.matcher(body);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // The start != 0 test keeps charAt from reading index -1 for a match at the beginning
            // of body.
            if (filter != null && start != 0 && body.charAt(start - 1) == '@')
                continue;
            String matched = matcher.group(0);
            boolean hasPrefix = false;
            String url = matched;
            // Prefixes are compared case-insensitively, and the first one that fits wins.
            for (String prefix : prefixes) {
                if (!matched.regionMatches(true, 0, prefix, 0, prefix.length()))
                    continue;
                hasPrefix = true;
                if (matched.regionMatches(false, 0, prefix, 0, prefix.length()))
                    break;
                url = ServiceRespMapper.concat(prefix, matched.substring(prefix.length()));
                break;
            }
            // Text with no known prefix gets prefixes[0] put in front; with an empty prefixes
            // array the matched text is used unchanged.
            if (!hasPrefix && prefixes.length > 0) {
                url = ServiceRespMapper.concat(prefixes[0], url);
            }
            // url is the normalized target, while matched, start and end describe the span exactly
            // as it appears in body.
            results.add(new LinkSpec(url, matched, start, end, type));
        }
    }

}
