/*
 * One class serves several gRPC roles, chosen by the integer id given to the constructor. For the
 * codec methods, id 0 is gzip and any other id is identity. For the provider methods, ids 4 and 5
 * read LoadBalancerProvider and ManagedChannelProvider, and any other id reads
 * NameResolverProvider. For metadata, id 2 percent-encodes strings to bytes, and any other id
 * converts a Status to and from its ASCII code. A caller must use only the methods that match the
 * instance's id, because the other methods cast their argument to unrelated types.
 */
package io.grpc;

import com.google.common.base.Charsets;

import io.grpc.internal.MessageFramer$BufferChainOutputStream;
import io.grpc.internal.ReadableBuffers$BufferInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class Codec$Gzip implements Codec, Metadata$TrustedAsciiMarshaller, ServiceProviders$PriorityAccessor, Metadata$AsciiMarshaller {
    /**
     * Lookup table indexed by a nibble from 0 to 15, giving the byte written for that nibble in a
     * percent escape.
     */
    public static final byte[] HEX = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
    /**
     * The id 1 instance: its codec methods report identity and pass streams through unchanged.
     */
    public static final Codec$Gzip NONE = new Codec$Gzip(1);
    /**
     * Picks the branch taken in every switch, and is fixed once the object is constructed.
     */
    public final int $r8$classId;

    public Codec$Gzip(int classId) {
        this.$r8$classId = classId;
    }

    @Override
    public String getMessageEncoding() {
        // Only id 0 reports gzip; every other id, including NONE's 1, reports identity.
        switch (this.$r8$classId) {
            case 0:
                return "gzip";
            default:
                return "identity";
        }
    }

    @Override
    public OutputStream compress(MessageFramer$BufferChainOutputStream outputStream) throws IOException {
        switch (this.$r8$classId) {
            case 0:
                // GZIPOutputStream writes the gzip header to outputStream as soon as it is
                // constructed, and the trailer only once the wrapper is finished or closed.
                return new GZIPOutputStream(outputStream);
            default:
                return outputStream;
        }
    }

    @Override
    public InputStream decompress(ReadableBuffers$BufferInputStream inputStream) throws IOException {
        switch (this.$r8$classId) {
            case 0:
                // GZIPInputStream reads and checks the gzip header in its constructor, so a stream
                // that is not gzip fails here with an IOException.
                return new GZIPInputStream(inputStream);
            default:
                return inputStream;
        }
    }

    @Override
    public int getPriority(Object provider) {
        // Every id other than 4 and 5 casts to NameResolverProvider, so passing a provider that
        // does not match the id throws ClassCastException.
        switch (this.$r8$classId) {
            case 4:
                return ((LoadBalancerProvider) provider).getPriority();
            case 5:
                return ((ManagedChannelProvider) provider).priority();
            default:
                return ((NameResolverProvider) provider).priority();
        }
    }

    @Override
    public boolean isAvailable(Object provider) {
        switch (this.$r8$classId) {
            case 4:
                return ((LoadBalancerProvider) provider).isAvailable();
            case 5:
                return ((ManagedChannelProvider) provider).isAvailable();
            default:
                return ((NameResolverProvider) provider).isAvailable();
        }
    }

    /**
     * There is no switch here, so every instance returns the string unchanged, whatever its id.
     */
    @Override
    public Object parseAsciiString(String value) {
        return value;
    }

    @Override
    public String toAsciiString_2(Object value) {
        // Casts without converting, so a non-String value throws ClassCastException.
        return (String) value;
    }

    @Override
    public byte[] toAsciiString(Object value) {
        switch (this.$r8$classId) {
            case 2:
                String str = (String) value;
                byte[] bytes = str.getBytes(Charsets.UTF_8);
                int i = 0;
                // Find the first byte that needs percent-encoding; plain printable input is returned as is.
                while (true) {
                    if (i < bytes.length) {
                        byte b = bytes[i];
                        // Bytes below 32, bytes of 126 and above, and 37 need escaping. Non-ASCII
                        // UTF-8 bytes are negative as Java bytes, so the b < 32 test catches them
                        // too.
                        if (b < 32 || b >= 126 || b == 37) {
                            break;
                        } else {
                            i++;
                        }
                    } else {
                        return bytes;
                    }
                }
                // Sized for the worst case: the clean prefix plus three bytes for every remaining
                // byte. For example, 10 bytes whose first escape is at index 4 allocate 4 + 6 * 3
                // = 22 bytes, and copyOf trims the unused tail at the end.
                byte[] escaped = new byte[i + ((bytes.length - i) * 3)];
                if (i != 0) {
                    System.arraycopy(bytes, 0, escaped, 0, i);
                }
                int out = i;
                while (i < bytes.length) {
                    byte next = bytes[i];
                    if (next >= 32 && next < 126 && next != 37) {
                        escaped[out] = next;
                        out++;
                    } else {
                        escaped[out] = 37;
                        // The shift sign-extends, so the high nibble is masked with 15. For byte
                        // -61, (-61 >> 4) & 15 gives 12 and -61 & 15 gives 3.
                        escaped[out + 1] = HEX[(next >> 4) & 15];
                        escaped[out + 2] = HEX[next & 15];
                        out += 3;
                    }
                    i++;
                }
                return Arrays.copyOf(escaped, out);
            default:
                // Every id other than 2 expects a Status and returns the ASCII bytes held on its
                // code.
                return ((Status) value).code.valueAscii;
        }
    }

    @Override
    public Object parseAsciiString(byte[] value) {
        switch (this.$r8$classId) {
            case 2:
                boolean plain = true;
                int i = 0;
                // Decoding is only needed when a byte is unprintable or starts a complete percent escape.
                while (i < value.length) {
                    byte b = value[i];
                    // A 37 starts an escape only when at least two more bytes follow it; a 37 in
                    // either of the last two positions stays literal.
                    if (b < 32 || b >= 126 || (b == 37 && i + 2 < value.length)) {
                        plain = false;
                        break;
                    }
                    i++;
                }
                if (plain) {
                    // new String(byte[], int) builds each char from one byte with the given high
                    // byte, here 0, which is plain ASCII because every byte here lies between 32
                    // and 125.
                    return new String(value, 0);
                }
                // Decoding never makes the data longer, so value.length bytes are enough.
                ByteBuffer buffer = ByteBuffer.allocate(value.length);
                int pos = 0;
                while (pos < value.length) {
                    if (value[pos] == 37 && pos + 2 < value.length) {
                        try {
                            // The two bytes after the marker are parsed as hex. If they are not
                            // valid hex, parseInt throws, and the marker is copied below as an
                            // ordinary byte. For example, %C3%A9 decodes to the bytes 0xC3 and
                            // 0xA9, which the final UTF-8 conversion joins into one character.
                            buffer.put((byte) Integer.parseInt(new String(value, pos + 1, 2, Charsets.US_ASCII), 16));
                            pos += 3;
                            continue;
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    buffer.put(value[pos]);
                    pos++;
                }
                // Only the part of the buffer that was written, up to position(), is decoded as
                // UTF-8.
                return new String(buffer.array(), 0, buffer.position(), Charsets.UTF_8);
            default:
                // A single byte of 48 maps straight to Status.OK without the general parse.
                Status status = value.length == 1 && value[0] == 48 ? Status.OK : null;
                if (status == null) {
                    int length = value.length;
                    int tens = 0;
                    int digitIndex = 0;
                    // Only one- or two-digit codes can name a known status.
                    boolean parsable = true;
                    // A one-byte value is read as a single digit. A two-byte value needs an ASCII
                    // digit from 48 to 57 first, which supplies the tens and moves the units index
                    // to 1. Any other length falls through to UNKNOWN.
                    if (length != 1) {
                        parsable = false;
                        if (length == 2) {
                            byte first = value[0];
                            if (first >= 48 && first <= 57) {
                                tens = (first - 48) * 10;
                                digitIndex = 1;
                                parsable = true;
                            }
                        }
                    }
                    if (parsable) {
                        byte last = value[digitIndex];
                        if (last >= 48 && last <= 57) {
                            // For example, bytes 49 and 52 give tens of 10 and units of 4, so code
                            // 14, which is returned only if STATUS_LIST has more than 14 entries.
                            int code = (last - 48) + tens;
                            List list = Status.STATUS_LIST;
                            if (code < list.size()) {
                                return (Status) list.get(code);
                            }
                        }
                    }
                    // Any value that cannot be parsed, such as one of three or more bytes, or a
                    // code past the end of STATUS_LIST ends here as UNKNOWN, with the raw bytes in
                    // the description.
                    status = Status.UNKNOWN.withDescription("Unknown code " + new String(value, Charsets.US_ASCII));
                }
                return status;
        }
    }
}
