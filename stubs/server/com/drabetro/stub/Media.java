/*
 * Stands in for the content server's static files: thumbnails, splash/menu/weather images and
 * the sample video are made here in code (plain PNG and uncompressed AVI writers, no AWT), and
 * the vote captcha is drawn with a small digit font.
 */
package com.drabetro.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Media {

	/** 3x5 digit glyphs, rows top to bottom. */
	private static final String[] DIGITS = { "111101101101111", "010110010010111", "111001111100111",
			"111001111001111", "101101111001001", "111100111001111", "111100111101111",
			"111001001001001", "111101111101111", "111101111001111" };

	/** A placeholder picture whose colours follow from its name. */
	static byte[] picture(String name, int w, int h) {
		int seed = name.hashCode();
		int bg = 0x404040 | (seed & 0x7f7f7f) | 0x303030;
		int fg = 0xffffff & ~bg | 0x202020;
		int[] px = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				boolean band = x > w / 4 && x < w * 3 / 4 && y > h / 3 && y < h * 2 / 3;
				boolean stripe = ((x + y) / 8) % 2 == 0;
				px[y * w + x] = band ? fg : (stripe ? bg : darker(bg));
			}
		}
		return png(w, h, px);
	}

	/** The captcha picture of a digit string (dark digits, light noise). */
	static byte[] captcha(String code) {
		int scale = 6, gw = 3 * scale, gh = 5 * scale, gap = 6;
		int w = code.length() * (gw + gap) + gap, h = gh + 12;
		int[] px = new int[w * h];
		Random random = new Random(code.hashCode());
		for (int i = 0; i < px.length; i++) {
			px[i] = random.nextInt(10) == 0 ? 0xb0b0b0 : 0xf4f4f4;
		}
		for (int d = 0; d < code.length(); d++) {
			String glyph = DIGITS[code.charAt(d) - '0'];
			int ox = gap + d * (gw + gap), oy = 6 + random.nextInt(4) - 2;
			for (int i = 0; i < 15; i++) {
				if (glyph.charAt(i) != '1') {
					continue;
				}
				for (int y = 0; y < scale; y++) {
					for (int x = 0; x < scale; x++) {
						int py = oy + (i / 3) * scale + y, pxx = ox + (i % 3) * scale + x;
						if (py >= 0 && py < h) {
							px[py * w + pxx] = 0x1a3c8c;
						}
					}
				}
			}
		}
		return png(w, h, px);
	}

	private static int darker(int rgb) {
		return ((rgb >> 17 & 0x7f) << 16) | ((rgb >> 9 & 0x7f) << 8) | (rgb >> 1 & 0x7f);
	}

	static byte[] png(int w, int h, int[] px) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(raw);
			for (int y = 0; y < h; y++) {
				z.write(0);
				for (int x = 0; x < w; x++) {
					int c = px[y * w + x];
					z.write(c >> 16 & 0xff);
					z.write(c >> 8 & 0xff);
					z.write(c & 0xff);
				}
			}
			z.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteBuffer ihdr = ByteBuffer.allocate(13);
			ihdr.putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
			chunk(out, "IHDR", ihdr.array());
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes("US-ASCII"));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** A tiny uncompressed RGB AVI: a few frames of a moving bar, 4 frames a second. */
	static byte[] video() {
		int w = 32, h = 24, frames = 8, frameSize = w * h * 3;
		ByteBuffer b = ByteBuffer.allocate(2048 + frames * (frameSize + 8 + 16)).order(ByteOrder.LITTLE_ENDIAN);
		b.put(fcc("RIFF")).putInt(0).put(fcc("AVI "));
		b.put(fcc("LIST")).putInt(4 + 64 + 12 + 64 + 48).put(fcc("hdrl"));
		b.put(fcc("avih")).putInt(56).putInt(250000).putInt(frameSize * 4).putInt(0).putInt(0x10)
				.putInt(frames).putInt(0).putInt(1).putInt(frameSize).putInt(w).putInt(h)
				.putInt(0).putInt(0).putInt(0).putInt(0);
		b.put(fcc("LIST")).putInt(4 + 64 + 48).put(fcc("strl"));
		b.put(fcc("strh")).putInt(56).put(fcc("vids")).put(fcc("DIB ")).putInt(0).putShort((short) 0)
				.putShort((short) 0).putInt(0).putInt(1).putInt(4).putInt(0).putInt(frames).putInt(frameSize)
				.putInt(-1).putInt(0).putShort((short) 0).putShort((short) 0).putShort((short) w)
				.putShort((short) h);
		b.put(fcc("strf")).putInt(40).putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24)
				.putInt(0).putInt(frameSize).putInt(0).putInt(0).putInt(0).putInt(0);
		int moviStart = b.position();
		b.put(fcc("LIST")).putInt(4 + frames * (frameSize + 8)).put(fcc("movi"));
		int[] offsets = new int[frames];
		for (int f = 0; f < frames; f++) {
			offsets[f] = b.position() - (moviStart + 8);
			b.put(fcc("00db")).putInt(frameSize);
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					boolean bar = x / 4 == f;
					b.put((byte) (bar ? 0x20 : 0xc0)).put((byte) (bar ? 0x80 : 0x60)).put((byte) (bar ? 0xf0 : 0x30));
				}
			}
		}
		b.put(fcc("idx1")).putInt(frames * 16);
		for (int f = 0; f < frames; f++) {
			b.put(fcc("00db")).putInt(0x10).putInt(offsets[f]).putInt(frameSize);
		}
		int size = b.position();
		b.putInt(4, size - 8);
		byte[] out = new byte[size];
		b.rewind();
		b.get(out);
		return out;
	}

	private static byte[] fcc(String s) {
		return s.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
	}
}
