#!/usr/bin/env python3
"""Rewrites a resources.arsc into the plain layout that Debian's aapt (v1) reads.

Android's own framework table (android-all's resources.arsc, API 35) stores its types sparse
(FLAG_SPARSE), with 16-bit offsets (FLAG_OFFSET16) and compact entries. aapt v1 knows none of
these, so this writes every type chunk dense, with 32-bit offsets and full entries, and drops
the chunk kinds it does not know. Usage: dense_arsc.py IN.arsc OUT.arsc
"""
import struct
import sys

TABLE, PACKAGE, TYPE, SPEC = 0x0002, 0x0200, 0x0201, 0x0202
KNOWN_IN_PACKAGE = {0x0001, TYPE, SPEC, 0x0203}  # string pools, types, specs, library
SPARSE, OFFSET16 = 0x01, 0x02
COMPACT = 0x0008
NO_ENTRY = 0xFFFFFFFF


def chunks(data, start, end):
    while start < end:
        ctype, hsize, size = struct.unpack_from("<HHI", data, start)
        yield ctype, hsize, start, data[start:start + size]
        start += size


def entries(chunk, hsize):
    """Yields (index, entry bytes in full form) for one type chunk."""
    tid, flags, _, count, estart = struct.unpack_from("<BBHII", chunk, 8)
    table = chunk[hsize:estart]
    if flags & SPARSE:
        pairs = [struct.unpack_from("<HH", table, 4 * i) for i in range(count)]
        offs = [(idx, off * 4) for idx, off in pairs]
    elif flags & OFFSET16:
        offs = [(i, o * 4) for i, (o,) in enumerate(struct.iter_unpack("<H", table[:2 * count]))
                if o != 0xFFFF]
    else:
        offs = [(i, o) for i, (o,) in enumerate(struct.iter_unpack("<I", table[:4 * count]))
                if o != NO_ENTRY]
    for idx, off in offs:
        p = estart + off
        size, eflags = struct.unpack_from("<HH", chunk, p)
        if eflags & COMPACT:
            key, data = size, struct.unpack_from("<I", chunk, p + 4)[0]
            yield idx, struct.pack("<HHIHBBI", 8, eflags & 0x00F7, key, 8, 0, eflags >> 8, data)
        elif eflags & 0x0001:  # complex: map entry, then count maps of 12 bytes
            mcount = struct.unpack_from("<I", chunk, p + 12)[0]
            yield idx, chunk[p:p + size + 12 * mcount]
        else:
            vsize = struct.unpack_from("<H", chunk, p + size)[0]
            yield idx, chunk[p:p + size + vsize]


def dense(chunk, hsize, spec_count):
    tid = chunk[8]
    offsets = [NO_ENTRY] * spec_count
    body = bytearray()
    for idx, entry in entries(chunk, hsize):
        offsets[idx] = len(body)
        body += entry
    head = bytearray(chunk[:hsize])
    estart = hsize + 4 * spec_count
    struct.pack_into("<HHI", head, 0, TYPE, hsize, estart + len(body))
    struct.pack_into("<BBHII", head, 8, tid, 0, 0, spec_count, estart)
    return bytes(head) + struct.pack("<%dI" % spec_count, *offsets) + bytes(body)


def package(chunk, hsize):
    counts, out = {}, bytearray(chunk[:hsize])
    for ctype, chsize, _, sub in chunks(chunk, hsize, len(chunk)):
        if ctype == SPEC:
            counts[sub[8]] = struct.unpack_from("<I", sub, 12)[0]
            out += sub
        elif ctype == TYPE:
            out += dense(sub, chsize, counts[sub[8]])
        elif ctype in KNOWN_IN_PACKAGE:
            out += sub
    struct.pack_into("<I", out, 4, len(out))
    return bytes(out)


def main(src, dst):
    data = open(src, "rb").read()
    ctype, hsize, size = struct.unpack_from("<HHI", data, 0)
    assert ctype == TABLE
    out = bytearray(data[:hsize])
    for ctype, chsize, _, sub in chunks(data, hsize, size):
        out += package(sub, chsize) if ctype == PACKAGE else sub
    struct.pack_into("<I", out, 4, len(out))
    open(dst, "wb").write(out)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
