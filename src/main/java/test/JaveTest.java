/*
 * Encodes a short string as UTF-8, zero-pads the bytes to a multiple of 16, and prints the padded
 * length, the decoded text and its char count.
 */
package test;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;

public class JaveTest {
    public static void main(String args[]) throws ParseException {
        try {
            byte[] bytes = "这个".getBytes("UTF-8");
            // Zero-pad the bytes up to a multiple of 16
            byte[] padded;
            // The two characters take 6 UTF-8 bytes, so 6 % 16 = 6 and the buffer becomes 16.
            if (bytes.length % 16 > 0)
                padded = new byte[((bytes.length / 16) + 1) * 16];
            else
                padded = new byte[bytes.length];
            for (int i = 0; i < padded.length; i++) {
                if (i < bytes.length)
                    padded[i] = bytes[i];
                else
                    padded[i] = 0;
            }
            System.out.print(padded.length + "");
            String decoded = new String(padded, "UTF-8");
            // Each zero byte decodes to a NUL char, so the length is 2 + 10 = 12.
            System.out.print(decoded + "==" + decoded.length());


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


}
