package com.torbedor.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel written into the APK signing block (the block between the zip entries and the
 * central directory): the value of id 0x71777777 is a JSON object such as {"channel":"118764"}.
 */
public class WalleChannelReader {
    public static final int CHANNEL_BLOCK_ID = 0x71777777;
    public static final String APK_SIG_BLOCK_MAGIC = "APK Sig Block 42";
    public static final int EOCD_SIGNATURE = 0x06054b50;
    public static final int EOCD_MIN_SIZE = 22;

    /**
     * The "channel" of the installed APK; null when the context, the file, the block or the key is
     * missing, or the file cannot be read.
     */
    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        File apk = new File(context.getPackageCodePath());
        if (!apk.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            String json = readBlockValue(file, CHANNEL_BLOCK_ID);
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }

    /**
     * The value of the id-value pair with this id in the signing block, as UTF-8 text; null when
     * the APK has no signing block or no such pair. A damaged block throws.
     */
    public static String readBlockValue(RandomAccessFile file, int id) throws Exception {
        long cdOffset = findCentralDirectoryOffset(file);
        if (cdOffset < 32) {
            return null;
        }
        ByteBuffer footer = read(file, cdOffset - 24, 24);
        long blockSize = footer.getLong();
        byte[] magic = new byte[16];
        footer.get(magic);
        if (!APK_SIG_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) {
            return null;
        }
        // size(8) | pairs | size(8) | magic(16); blockSize counts all but the first size field,
        // so the pairs start blockSize bytes before the central directory.
        ByteBuffer pairs = read(file, cdOffset - blockSize, (int) (blockSize - 24));
        while (pairs.hasRemaining()) {
            long length = pairs.getLong();
            int pairId = pairs.getInt();
            byte[] value = new byte[(int) (length - 4)];
            pairs.get(value);
            if (pairId == id) {
                return new String(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /**
     * Looks for the end-of-central-directory record from the end, past a comment of up to 65535
     * bytes; -1 when there is none.
     */
    public static long findCentralDirectoryOffset(RandomAccessFile file) throws Exception {
        long fileSize = file.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return -1;
        }
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + 0xffff);
        ByteBuffer tail = read(file, fileSize - tailSize, tailSize);
        for (int pos = tailSize - EOCD_MIN_SIZE; pos >= 0; pos--) {
            int commentLength = tail.getShort(pos + 20) & 0xffff;
            if (tail.getInt(pos) == EOCD_SIGNATURE && commentLength == tailSize - EOCD_MIN_SIZE - pos) {
                return tail.getInt(pos + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    public static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
