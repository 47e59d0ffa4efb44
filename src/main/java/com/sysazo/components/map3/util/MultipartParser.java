package com.sysazo.components.map3.util;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a MIME multipart body: the first line is the boundary, each part has header lines, an
 * empty line and its bytes, and the body ends with the boundary followed by "--". A part is
 * named by the filename (else the name) of its Content-Disposition header.
 */
public final class MultipartParser {

    /** Told of each part in turn; answering false stops the parsing as failed. */
    public interface PartListener {
        boolean onPartCompletion(String name, byte[] bytes);
    }

    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] HEADER_END = {'\r', '\n', '\r', '\n'};

    private MultipartParser() {
    }

    /**
     * @return true when every part was read and taken by the listener
     */
    public static boolean parse(byte[] body, PartListener listener) {
        if (body == null || listener == null) {
            return false;
        }
        int lineEnd = indexOf(body, CRLF, 0);
        if (lineEnd <= 0) {
            return false;
        }
        byte[] delimiter = new byte[lineEnd + 2];
        delimiter[0] = '\r';
        delimiter[1] = '\n';
        System.arraycopy(body, 0, delimiter, 2, lineEnd);
        int position = lineEnd + 2;
        while (true) {
            int headerEnd = indexOf(body, HEADER_END, position);
            if (headerEnd < 0) {
                return false;
            }
            String name = partName(ascii(body, position, headerEnd));
            int dataStart = headerEnd + HEADER_END.length;
            int dataEnd = indexOf(body, delimiter, dataStart);
            if (dataEnd < 0) {
                return false;
            }
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            if (!listener.onPartCompletion(name, data)) {
                return false;
            }
            position = dataEnd + delimiter.length;
            if (position + 1 < body.length && body[position] == '-' && body[position + 1] == '-') {
                return true;
            }
            if (position + 2 > body.length || body[position] != '\r' || body[position + 1] != '\n') {
                return false;
            }
            position += 2;
        }
    }

    private static String partName(String headers) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase(java.util.Locale.US).startsWith("content-disposition:")) {
                Matcher fileName = FILE_NAME.matcher(line);
                if (fileName.find()) {
                    return fileName.group(1);
                }
                Matcher name = NAME.matcher(line);
                if (name.find()) {
                    return name.group(1);
                }
            }
        }
        return "";
    }

    private static String ascii(byte[] bytes, int from, int to) {
        try {
            return new String(bytes, from, to - from, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private static int indexOf(byte[] bytes, byte[] target, int from) {
        outer:
        for (int i = from; i <= bytes.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (bytes[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
