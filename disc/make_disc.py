#!/usr/bin/env python3
"""Makes the disc's placeholder art: BDMV/JAR/00000/firstplay.nbi and main.0.aca .. main.4.aca.

The entries, their sizes and the archive each one goes in are read from MenuBuilder.java: every
addEncodedFrame names an image of its sprite's size, and every reader.load(ctx) starts the next
archive. Each image is a flat fill with an outline; a button's normal, selected and activated
frames (its first, second and third) get distinct shades, so focus can be seen.
Usage: make_disc.py [disc folder]   (default: the folder of this script)
"""
import os, re, struct, sys

here = os.path.dirname(os.path.abspath(__file__))
root = sys.argv[1] if len(sys.argv) > 1 else here
menu = os.path.join(here, "..", "src", "main", "java", "app", "screen", "MenuBuilder.java")
out = os.path.join(root, "BDMV", "JAR", "00000")

# colours as (alpha, red, green, blue): fill and outline by frame, single images by kind
SHADES = [((255, 40, 60, 110), (255, 200, 200, 220)),    # normal
          ((255, 230, 170, 20), (255, 255, 255, 255)),    # selected
          ((255, 40, 170, 60), (255, 255, 255, 255))]     # activated
PANEL = ((200, 20, 20, 30), (255, 120, 120, 140))
PICTURE = ((255, 90, 90, 100), (255, 230, 230, 230))


def picture(number):
    """A chapter or song picture: each a shade of its own, so stepping through them shows."""
    return (255, 60 + number % 16 * 12, 90, 220 - number % 16 * 10), PICTURE[1]


def image(width, height, shade):
    """4 bytes a pixel, little-endian ARGB, rows top to bottom, a 2-pixel outline."""
    fill, line = [struct.pack("<I", a << 24 | r << 16 | g << 8 | b) for a, r, g, b in shade]
    edge = line * width
    middle = line * 2 + fill * (width - 4) + line * 2
    return edge * 2 + middle * (height - 4) + edge * 2


def archive(entries):
    """32-byte header with the entry count at offset 12, the entry table, then the pixels.
    An entry: value offset, value length, 4 unused bytes, type 13 (image), key length, key, 32
    unused bytes; numbers are big-endian."""
    offset = 32 + sum(46 + len(name) for name, _ in entries)
    table = b""
    for name, data in entries:
        table += struct.pack(">IIIBB", offset, len(data), 0, 13, len(name)) + name.encode() + bytes(32)
        offset += len(data)
    return struct.pack(">12sH18s", b"", len(entries), b"") + table + b"".join(d for _, d in entries)


sprites, archives, pictures = {}, [], 0
for line in open(menu):
    made = re.search(r"(\w+) (\w+) = new \w+\(\d+, \d+, (\d+), (\d+), \d+, \d+, (\d+),", line)
    if made:
        # width, height, frame count, frames added so far, and whether it is a plain background
        sprites[made.group(2)] = [int(made.group(3)), int(made.group(4)), int(made.group(5)), 0,
                                  made.group(1) == "Sprite"]
    added = re.search(r'(\w+)\.addEncodedFrame\(reader\.data, reader\.findEntry\("([^"]+)"\)', line)
    if added:
        width, height, count, frame, background = sprites[added.group(1)]
        if count > 1:
            shade = SHADES[frame]
        elif background:
            shade = PANEL
        else:
            shade = picture(pictures)
            pictures += 1
        sprites[added.group(1)][3] += 1
        archives[-1].append((added.group(2), image(width, height, shade)))
    if "reader.load(ctx);" in line:
        archives.append([])

os.makedirs(out, exist_ok=True)
with open(os.path.join(out, "firstplay.nbi"), "wb") as f:
    f.write(image(643, 336, PICTURE))
for number, entries in enumerate(archives):
    data = archive(entries)
    # ResourceArchive reads each archive into a 5 MiB buffer.
    assert len(data) <= 5 << 20, "main.%d.aca is over 5 MiB" % number
    with open(os.path.join(out, "main.%d.aca" % number), "wb") as f:
        f.write(data)
print("disc art written to %s (%d archives)" % (out, len(archives)))
