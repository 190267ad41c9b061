#!/usr/bin/env python3
"""Makes the card engine's model: <version>_baolongconfig.zip holding bl.mot, the big-endian "marmot"
file that unnamed/ResourceStore.parseFileHeader, ClassifierParser, RuleParser, RecordStrings and
MarmotResourceBuilder read, from a readable JSON source (build/marmot-model.json).
Usage: build/marmot.py <source.json> <output dir> [version, default the source's]

bl.mot: a 100-byte header ("marmot", version, reserved, time stamp, record count, reserved, name table
offset, root list offset, 3 reserved, data offset, reserved, checksum), then one 100-byte record per
node (record n at 100 * (n + 1)), then the strings and lists the records point at (offsets from the
file start, -1 for none; the rough-judge rules are offsets from the data offset)."""
import json, struct, sys, zipfile, zlib

RECORD = 100
# Record fields: each a position inside the record and what it holds.
NAME, RULES, WHITE, BLACK, NORMALIZE, NOISE, EXTRACT, CODE, CHILDREN = 0, 8, 16, 24, 32, 40, 48, 56, 64


def flatten(nodes, out):
    """Numbers the nodes depth first; each gets its record id."""
    for node in nodes:
        node["id"] = len(out)
        out.append(node)
        flatten(node.get("children", []), out)
    return out


def build(model, version):
    nodes = flatten(model["nodes"], [])
    records = bytearray(RECORD * len(nodes))
    tail = bytearray()
    base = RECORD * (len(nodes) + 1)

    def put(data):
        offset = base + len(tail)
        tail.extend(data)
        return offset

    def text(s):
        return put(s.encode("utf-8")) if s else -1, len(s.encode("utf-8")) if s else 0

    def field(node, pos, *ints):
        struct.pack_into(">" + "i" * len(ints), records, RECORD * node["id"] + pos, *ints)

    def ints(values):
        return put(struct.pack(">%di" % (len(values) + 1), len(values), *values))

    name_table = base
    for node in nodes:
        offset, length = text(node["name"])
        field(node, NAME, offset, length)
    roots = ints([node["id"] for node in model["nodes"]])
    for node in nodes:
        children = node.get("children", [])
        field(node, CHILDREN, ints([c["id"] for c in children]) if children else -1)
        for pos, key in ((WHITE, "white"), (BLACK, "black")):
            offset, length = text(node.get(key, ""))
            field(node, pos, length, offset)
        pairs = "\t".join(p or "\x02" for pair in node.get("normalize", []) for p in pair)
        offset, length = text(pairs)
        field(node, NORMALIZE, length, offset)
        offset, length = text("\t".join(node.get("noise", [])))
        field(node, NOISE, length, offset)
        extract = node.get("extract")
        field(node, EXTRACT, *text(json.dumps(extract, ensure_ascii=False, separators=(",", ":")) if extract else ""))
        field(node, CODE, *text("%s\t%d" % (node["code"], node.get("order", 0))))
    # The rough-judge rules go last: their table holds lengths and offsets from the data offset.
    data = bytearray()
    tables = []
    for node in nodes:
        entries = []
        for rule in node.get("judge", []):
            raw = rule.encode("utf-8")
            entries += [len(raw), len(data)]
            data.extend(raw)
        tables.append(entries)
    for node, entries in zip(nodes, tables):
        field(node, RULES, len(entries) // 2, put(struct.pack(">%di" % len(entries), *entries)) if entries else -1)
    data_offset = put(bytes(data))
    body = bytes(records) + bytes(tail)
    header = struct.pack(">6sqiqiiiiiiiiii", b"marmot", version, 0, version, len(nodes), 0, name_table, roots,
                         0, 0, 0, data_offset, 0, zlib.crc32(body) & 0x7fffffff)
    return header.ljust(RECORD, b"\0") + body


def main():
    model = json.load(open(sys.argv[1], encoding="utf-8"))
    version = int(sys.argv[3]) if len(sys.argv) > 3 else model["version"]
    path = "%s/%d_baolongconfig.zip" % (sys.argv[2].rstrip("/"), version)
    with zipfile.ZipFile(path, "w", zipfile.ZIP_DEFLATED) as z:
        z.writestr(zipfile.ZipInfo("bl.mot", (2025, 1, 1, 0, 0, 0)), build(model, version), zipfile.ZIP_DEFLATED)
    print(path)


if __name__ == "__main__":
    main()
