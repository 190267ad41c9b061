#!/usr/bin/env python3
"""Writes a public.xml that pins each resource that the app ships (read from a first aapt pass's
`aapt dump resources`) to the id that src/main/java/com/calrorix/sms/plugin/R.java gives it, so that the
first commit's R and the aapt-made R agree. Attrs stay unpinned: aapt 1 needs attr as the first type (0x7f01),
and R.java gives them 0x7f03; no code reads them.  Usage: public-ids.py <aapt dump output> <public.xml to write>"""
import re, sys

ids = {}
rtype = None
for line in open("src/main/java/com/calrorix/sms/plugin/R.java", encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        rtype = m.group(1)
        continue
    m = re.match(r"\s*public static int (\w+) = (\d+);", line)
    if m and rtype != "styleable":
        ids[(rtype, m.group(1))] = int(m.group(2))

out = []
for line in open(sys.argv[1], encoding="utf-8"):
    m = re.search(r"spec resource 0x[0-9a-f]+ com\.hihonor\.intelligentmessage:(\w+)/(\S+):", line)
    if m:
        rid = ids.get((m.group(1), m.group(2).replace(".", "_")))
        if rid is not None and m.group(1) != "attr":
            if m.group(1) == "id":  # aapt 1 pins only ids that values define
                out.append('    <item type="id" name="%s" />' % m.group(2))
            out.append('    <public type="%s" name="%s" id="0x%08x" />' % (m.group(1), m.group(2), rid))
with open(sys.argv[2], "w", encoding="utf-8") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(out))
