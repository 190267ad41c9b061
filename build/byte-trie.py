#!/usr/bin/env python3
"""Writes a word list in the trie format that unnamed.TrieDecoder.readHeader and unnamed.ByteTrie read.
Usage: byte-trie.py <word list> <file to write>

The list holds lines "<code> <word>" ('#' lines are comments); in a word, \\d stands for any digit. A line
"version <n>" makes the file an AIM white list: big-endian long n, int count of code 1 (hosts), int count of
code 2 (signs), then the trie.

The trie is version 3 with two-byte symbols and three-byte codes. Nodes lie in breadth-first order, so a
node's children sit back to back and its fall-back node (the longest suffix of its word that is a node, as in
Aho-Corasick) lies before it. A node: flag byte (0x80 ends a word, low 7 bits its length), symbol (2 bytes,
1 = any digit), back offset to the fall-back node (3-byte field), child count (1-byte field; 2 at the root),
then, with children, the 3-byte offset of the first child from the node, and, on a word's end, its code."""
import struct, sys
from collections import deque

words, version = [], None
for line in open(sys.argv[1], encoding="utf-8"):
    line = line.rstrip("\n")
    if not line.strip() or line.startswith("#"):
        continue
    key, word = line.split(" ", 1)
    if key == "version":
        version = int(word)
    else:
        words.append((int(key), word.replace("\\d", "\x01")))


class Node:
    def __init__(self, depth, symbol):
        self.depth, self.symbol, self.children, self.code, self.fail = depth, symbol, {}, None, None


root = Node(0, "\x00")
for code, word in words:
    node = root
    for ch in word:
        node = node.children.setdefault(ch, Node(node.depth + 1, ch))
    node.code = code

order, queue = [], deque([root])
while queue:
    node = queue.popleft()
    order.append(node)
    for ch, child in node.children.items():
        fail = node.fail
        while fail is not None and ch not in fail.children:
            fail = fail.fail
        child.fail = root if fail is None else fail.children[ch]
        queue.append(child)


def size(node):
    return 3 + 3 + (2 if node is root else 1) + (3 if node.children else 0) + (3 if node.code is not None else 0)


offset = 0
for node in order:
    node.offset, offset = offset, offset + size(node)
data = bytearray()
for node in order:
    assert node is root or len(node.children) < 32, "a node other than the root has at most 31 children"
    data.append((0x80 if node.code is not None else 0) | node.depth)
    data += struct.pack(">H", ord(node.symbol))
    back = 0 if node.fail in (None, root) else node.offset - node.fail.offset
    data += bytes([0x60 | back >> 16, back >> 8 & 0xFF, back & 0xFF])
    count = len(node.children)
    data += bytes([0x40 | count >> 8, count & 0xFF]) if node is root else bytes([0x20 | count])
    if node.children:
        first = next(iter(node.children.values()))
        data += (first.offset - node.offset).to_bytes(3, "big")
    if node.code is not None:
        data += node.code.to_bytes(3, "big")

header = struct.pack(">iiibibbb", 3, len(data), 0, 0, max(len(n.children) for n in order), 3,
                     max(size(n) for n in order), 3)
with open(sys.argv[2], "wb") as out:
    if version is not None:
        out.write(struct.pack(">qii", version, sum(c == 1 for c, _ in words), sum(c == 2 for c, _ in words)))
    out.write(header + data)
