// Stand-in for the shop backend (tests and the start command only): the pictures it serves.
package shopbackend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * PNG pictures for the backend stand-in: plain colour blocks for shop and product images, a
 * seven-segment captcha of its digits, and QR codes (zxing). A small encoder, no AWT.
 */
final class Png {
    // Segments a b c d e f g of the digits 0-9, as bits 0-6
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    private Png() {
    }

    /** A block whose colour follows from name, so each image path keeps its own colour. */
    static byte[] named(String name) {
        int[] px = new int[120 * 120];
        Arrays.fill(px, 0x404040 | (name.hashCode() & 0xbfbfbf));
        return encode(120, 120, px);
    }

    /** The digits of code drawn as seven-segment figures, dark on white. */
    static byte[] captcha(String code) {
        int cw = 16;
        int w = code.length() * cw + 8;
        int h = 28;
        int[] px = new int[w * h];
        Arrays.fill(px, 0xffffff);
        for (int i = 0; i < code.length(); i++) {
            int m = SEGMENTS[code.charAt(i) - '0'];
            int x = 6 + i * cw;
            int y = 4;
            int[][] bars = {
                    {x, y, 10, 2}, {x + 8, y, 2, 10}, {x + 8, y + 10, 2, 10}, {x, y + 18, 10, 2},
                    {x, y + 10, 2, 10}, {x, y, 2, 10}, {x, y + 9, 10, 2}};
            for (int s = 0; s < 7; s++) {
                if ((m & (1 << s)) != 0) {
                    fill(px, w, bars[s][0], bars[s][1], bars[s][2], bars[s][3], 0x203060);
                }
            }
        }
        return encode(w, h, px);
    }

    /** A size x size QR code of text. */
    static byte[] qr(String text, int size) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] px = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    px[y * size + x] = m.get(x, y) ? 0 : 0xffffff;
                }
            }
            return encode(size, size, px);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void fill(int[] px, int w, int x0, int y0, int fw, int fh, int rgb) {
        for (int y = y0; y < y0 + fh; y++) {
            for (int x = x0; x < x0 + fw; x++) {
                px[y * w + x] = rgb;
            }
        }
    }

    /** 8-bit RGB PNG of the pixels (row-major, 0xRRGGBB). */
    static byte[] encode(int w, int h, int[] px) {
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
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(head);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", head.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
