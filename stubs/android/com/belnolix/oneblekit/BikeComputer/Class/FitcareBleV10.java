// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: the protobuf messages exchanged with the bike computer
// (protobuf wire format, written by hand over protobuf-javalite's coded streams; field numbers in order of the fields).
package com.belnolix.oneblekit.BikeComputer.Class;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class FitcareBleV10 {
    private FitcareBleV10() {
    }

    public enum FileTransSize {
        FILE_TRANS_SIZE_128, FILE_TRANS_SIZE_256, FILE_TRANS_SIZE_512, FILE_TRANS_SIZE_1024;

        /**
         * Numbers out of range give FILE_TRANS_SIZE_128 here; a generated protobuf forNumber gives
         * null for them.
         */
        static FileTransSize forNumber(int n) {
            return n >= 0 && n < values().length ? values()[n] : FILE_TRANS_SIZE_128;
        }
    }

    public enum FileTransStatus {
        FILE_TRANS_STATUS_IDLE, FILE_TRANS_STATUS_TRANS;

        /**
         * Every number but 1 gives IDLE here, where a generated protobuf forNumber gives null for
         * an unknown one.
         */
        static FileTransStatus forNumber(int n) {
            return n == 1 ? FILE_TRANS_STATUS_TRANS : FILE_TRANS_STATUS_IDLE;
        }
    }

    /** Calls reader for each field (number, stream) of data. */
    private interface FieldReader {
        void read(int field, CodedInputStream in) throws IOException;
    }

    private static void parse(byte[] data, FieldReader reader) throws InvalidProtocolBufferException {
        try {
            CodedInputStream in = CodedInputStream.newInstance(data);
            int tag;
            while ((tag = in.readTag()) != 0) {
                int field = WireFormat.getTagFieldNumber(tag);
                if (field < 1 || field > 2) {
                    in.skipField(tag);
                } else {
                    // The tag's wire type is not checked, so field 1 or 2 is read as the type the
                    // message expects; generated protobuf code parses a mismatched one as an
                    // unknown field.
                    reader.read(field, in);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    private interface FieldWriter {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] write(FieldWriter writer) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writer.write(out);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class DeviceInfo {
        private String softwareVersion = "";
        private FileTransSize fileTransSize = FileTransSize.FILE_TRANS_SIZE_128;

        public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            DeviceInfo m = new DeviceInfo();
            parse(data, (field, in) -> {
                if (field == 1) m.softwareVersion = in.readString();
                else m.fileTransSize = FileTransSize.forNumber(in.readEnum());
            });
            return m;
        }

        public String getSoftwareVersion() {
            return softwareVersion;
        }

        public FileTransSize getFileTransSize() {
            return fileTransSize;
        }
    }

    public static final class StorageGetRsp {
        private int remainSize;

        public static StorageGetRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            StorageGetRsp m = new StorageGetRsp();
            parse(data, (field, in) -> {
                if (field == 1) m.remainSize = in.readInt32();
                else in.readInt32();
            });
            return m;
        }

        public int getRemainSize() {
            return remainSize;
        }
    }

    public static final class FileTransStatusGetRsp {
        private FileTransStatus fileTransStatus = FileTransStatus.FILE_TRANS_STATUS_IDLE;

        public static FileTransStatusGetRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            FileTransStatusGetRsp m = new FileTransStatusGetRsp();
            parse(data, (field, in) -> {
                if (field == 1) m.fileTransStatus = FileTransStatus.forNumber(in.readEnum());
                else in.readInt32();
            });
            return m;
        }

        public FileTransStatus getFileTransStatus() {
            return fileTransStatus;
        }
    }

    public static final class FileGetRsp {
        private boolean isExist;

        public static FileGetRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            FileGetRsp m = new FileGetRsp();
            parse(data, (field, in) -> {
                if (field == 1) m.isExist = in.readBool();
                else in.readInt32();
            });
            return m;
        }

        public boolean getIsExist() {
            return isExist;
        }
    }

    public static final class FileInfo {
        private String fileName = "";
        private int fileSize;

        public static FileInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            FileInfo m = new FileInfo();
            parse(data, (field, in) -> {
                if (field == 1) m.fileName = in.readString();
                else m.fileSize = in.readInt32();
            });
            return m;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getFileName() {
            return fileName;
        }

        public int getFileSize() {
            return fileSize;
        }

        public byte[] toByteArray() {
            return write(out -> {
                out.writeString(1, fileName);
                out.writeInt32(2, fileSize);
            });
        }

        @Override
        public String toString() {
            return "fileName: \"" + fileName + "\" fileSize: " + fileSize;
        }

        public static final class Builder {
            private final FileInfo m = new FileInfo();

            public Builder setFileName(String fileName) {
                m.fileName = fileName;
                return this;
            }

            public Builder setFileSize(int fileSize) {
                m.fileSize = fileSize;
                return this;
            }

            public FileInfo build() {
                FileInfo copy = new FileInfo();
                copy.fileName = m.fileName;
                copy.fileSize = m.fileSize;
                return copy;
            }
        }
    }

    public static final class FileGetReq {
        private String fileName = "";

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(FileGetReq prototype) {
            return new Builder().setFileName(prototype.fileName);
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] toByteArray() {
            return write(out -> out.writeString(1, fileName));
        }

        public static final class Builder {
            private String fileName = "";

            public Builder setFileName(String fileName) {
                this.fileName = fileName;
                return this;
            }

            public FileGetReq build() {
                FileGetReq m = new FileGetReq();
                m.fileName = fileName;
                return m;
            }
        }
    }

    public static final class FileDeleteReq {
        private String fileName = "";

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return write(out -> out.writeString(1, fileName));
        }

        public static final class Builder {
            private String fileName = "";

            public Builder setFileName(String fileName) {
                this.fileName = fileName;
                return this;
            }

            public FileDeleteReq build() {
                FileDeleteReq m = new FileDeleteReq();
                m.fileName = fileName;
                return m;
            }
        }
    }

    /** The phone's time sent to the device (seconds since 1970, UTC). */
    public static final class UtcInfo {
        private long utc;

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return write(out -> out.writeInt64(1, utc));
        }

        public static final class Builder {
            private long utc;

            public Builder setUtc(long utc) {
                this.utc = utc;
                return this;
            }

            public UtcInfo build() {
                UtcInfo m = new UtcInfo();
                m.utc = utc;
                return m;
            }
        }
    }
}
