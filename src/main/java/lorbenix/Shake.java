package lorbenix;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class Shake {

    private static Descriptors.FileDescriptor
            descriptor;
    private static final Descriptors.Descriptor
            internal_static_lorbenix_shake_descriptor,
            internal_static_lorbenix_shake_ack_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_lorbenix_shake_fieldAccessorTable,
            internal_static_lorbenix_shake_ack_fieldAccessorTable;

    // Builds the file descriptor from the serialized shake.proto definition.
    static {
        String[] descriptorData = {"\n\u000bshake.proto\u0012\u000bbatprotobuf\"\u0017\n\u0005shake\u0012\u000e\n\u0006gender\u0018\u0001 \u0001(\r\"~\n\tshake_ack\u0012\u000b\n\u0003uid\u0018\u0001 \u0001(\r\u0012\u000b\n\u0003bid\u0018\u0002 \u0001(\r\u0012\u000e\n\u0006avatar\u0018\u0003 \u0001(\t\u0012\u0011\n\tnick_name\u0018\u0004 \u0001(\t\u0012\u000e\n\u0006gender\u0018\u0005 \u0001(\r\u0012\u000f\n\u0007consume\u0018\u0006 \u0001(\r\u0012\u0013\n\u000bis_best_num\u0018\u0007 \u0001(\rB#Z!bat_common/protobuffs/batprotobufb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_lorbenix_shake_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_lorbenix_shake_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_lorbenix_shake_descriptor, new String[]{"Gender"});
        internal_static_lorbenix_shake_ack_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_lorbenix_shake_ack_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_lorbenix_shake_ack_descriptor,
                new String[]{"Uid", "Bid", "Avatar", "NickName", "Gender", "Consume", "IsBestNum"});
    }

    private Shake() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface shakeOrBuilder extends MessageOrBuilder {
        int getGender();
    }

    public interface shake_ackOrBuilder extends MessageOrBuilder {
        int getUid();

        int getBid();

        String getAvatar();

        ByteString getAvatarBytes();

        String getNickName();

        ByteString getNickNameBytes();

        int getGender();

        int getConsume();

        int getIsBestNum();
    }

    public static final class shake extends GeneratedMessageV3 implements shakeOrBuilder {
        public static final int GENDER_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final shake DEFAULT_INSTANCE = new shake();
        private static final Parser<shake> PARSER = new AbstractParser<shake>() {
            public Shake.shake parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Shake.shake(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private int gender_;

        private shake(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private shake() {
            this.gender_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private shake(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.gender_ = input.readUInt32();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Shake.internal_static_lorbenix_shake_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Shake.internal_static_lorbenix_shake_fieldAccessorTable.ensureFieldAccessorsInitialized(Shake.shake.class, Shake.shake.Builder.class);
        }

        public int getGender() {
            return this.gender_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.gender_ != 0) {
                output.writeUInt32(1, this.gender_);
            }
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.gender_ != 0) {
                size += CodedOutputStream.computeUInt32Size(1, this.gender_);
            }
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof shake)) {
                return super.equals(obj);
            }
            Shake.shake other = (Shake.shake) obj;

            if (getGender() != other.getGender()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779;
            hash = hash + getDescriptorForType().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + getGender();
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static shake parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Shake.shake) PARSER.parseFrom(data);
        }

        public static shake parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Shake.shake) PARSER.parseFrom(data, extensionRegistry);
        }

        public static shake parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Shake.shake) PARSER.parseFrom(data);
        }

        public static shake parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Shake.shake) PARSER.parseFrom(data, extensionRegistry);
        }

        public static shake parseFrom(InputStream input) throws IOException {
            return (Shake.shake) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static shake parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Shake.shake) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static shake parseDelimitedFrom(InputStream input) throws IOException {
            return (Shake.shake) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static shake parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Shake.shake) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static shake parseFrom(CodedInputStream input) throws IOException {
            return (Shake.shake) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static shake parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Shake.shake) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Shake.shake.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Shake.shake.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Shake.shake.Builder newBuilder(shake prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Shake.shake.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Shake.shake.Builder() : new Shake.shake.Builder().mergeFrom(this);
        }

        protected Shake.shake.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Shake.shake.Builder builder = new Shake.shake.Builder(parent);
            return builder;
        }

        public static shake getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<shake> parser() {
            return PARSER;
        }

        public Parser<shake> getParserForType() {
            return PARSER;
        }

        public shake getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Shake.shake.Builder>
                implements Shake.shakeOrBuilder {
            private int gender_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Shake.internal_static_lorbenix_shake_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Shake.internal_static_lorbenix_shake_fieldAccessorTable.ensureFieldAccessorsInitialized(Shake.shake.class, Shake.shake.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Shake.shake.alwaysUseFieldBuilders && GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public Shake.shake.Builder clear() {
                super.clear();
                this.gender_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Shake.internal_static_lorbenix_shake_descriptor;
            }

            public Shake.shake getDefaultInstanceForType() {
                return Shake.shake.getDefaultInstance();
            }

            public Shake.shake build() {
                Shake.shake result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public Shake.shake buildPartial() {
                Shake.shake result = new Shake.shake(this);
                result.gender_ = this.gender_;
                onBuilt();
                return result;
            }

            public Shake.shake.Builder clone() {
                return super.clone();
            }

            public Shake.shake.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Shake.shake.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Shake.shake.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Shake.shake.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Shake.shake.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public Shake.shake.Builder mergeFrom(Message other) {
                if (other instanceof Shake.shake) {
                    return mergeFrom((Shake.shake) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Shake.shake.Builder mergeFrom(Shake.shake other) {
                if (other == Shake.shake.getDefaultInstance()) {
                    return this;
                }
                if (other.getGender() != 0) {
                    setGender(other.getGender());
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Shake.shake.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Shake.shake parsedMessage = null;
                try {
                    parsedMessage = (Shake.shake) Shake.shake.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Shake.shake) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public int getGender() {
                return this.gender_;
            }

            public Shake.shake.Builder setGender(int value) {
                this.gender_ = value;
                onChanged();
                return this;
            }

            public Shake.shake.Builder clearGender() {
                this.gender_ = 0;
                onChanged();
                return this;
            }

            public final Shake.shake.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Shake.shake.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public static final class shake_ack extends GeneratedMessageV3 implements shake_ackOrBuilder {
        public static final int UID_FIELD_NUMBER = 1;
        public static final int BID_FIELD_NUMBER = 2;
        public static final int AVATAR_FIELD_NUMBER = 3;
        public static final int NICK_NAME_FIELD_NUMBER = 4;
        public static final int GENDER_FIELD_NUMBER = 5;
        public static final int CONSUME_FIELD_NUMBER = 6;
        public static final int IS_BEST_NUM_FIELD_NUMBER = 7;
        private static final long serialVersionUID = 0L;
        private static final shake_ack DEFAULT_INSTANCE = new shake_ack();
        private static final Parser<shake_ack> PARSER = new AbstractParser<shake_ack>() {
            public Shake.shake_ack parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Shake.shake_ack(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private int uid_;
        private int bid_;
        private volatile Object avatar_;
        private volatile Object nickName_;
        private int gender_;
        private int consume_;
        private int isBestNum_;

        private shake_ack(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private shake_ack() {
            uid_ = 0;
            bid_ = 0;
            avatar_ = "";
            nickName_ = "";
            gender_ = 0;
            consume_ = 0;
            isBestNum_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private shake_ack(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.uid_ = input.readUInt32();
                            break;
                        case 16:
                            this.bid_ = input.readUInt32();
                            break;
                        case 26:
                            this.avatar_ = input.readStringRequireUtf8();
                            break;
                        case 34:
                            this.nickName_ = input.readStringRequireUtf8();
                            break;
                        case 40:
                            this.gender_ = input.readUInt32();
                            break;
                        case 48:
                            this.consume_ = input.readUInt32();
                            break;
                        case 56:
                            this.isBestNum_ = input.readUInt32();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Shake.internal_static_lorbenix_shake_ack_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Shake.internal_static_lorbenix_shake_ack_fieldAccessorTable.ensureFieldAccessorsInitialized(Shake.shake_ack.class, Shake.shake_ack.Builder.class);
        }

        public int getUid() {
            return this.uid_;
        }

        public int getBid() {
            return this.bid_;
        }

        public String getAvatar() {
            Object ref = this.avatar_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.avatar_ = s;
            return s;
        }

        public ByteString getAvatarBytes() {
            Object ref = this.avatar_;
            if ((ref instanceof String)) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.avatar_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getNickName() {
            Object ref = this.nickName_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.nickName_ = s;
            return s;
        }

        public ByteString getNickNameBytes() {
            Object ref = this.nickName_;
            if ((ref instanceof String)) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.nickName_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public int getGender() {
            return this.gender_;
        }

        public int getConsume() {
            return this.consume_;
        }

        public int getIsBestNum() {
            return this.isBestNum_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.uid_ != 0) {
                output.writeUInt32(1, this.uid_);
            }
            if (this.bid_ != 0) {
                output.writeUInt32(2, this.bid_);
            }
            if (!getAvatarBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.avatar_);
            }
            if (!getNickNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.nickName_);
            }
            if (this.gender_ != 0) {
                output.writeUInt32(5, this.gender_);
            }
            if (this.consume_ != 0) {
                output.writeUInt32(6, this.consume_);
            }
            if (this.isBestNum_ != 0) {
                output.writeUInt32(7, this.isBestNum_);
            }
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.uid_ != 0) {
                size += CodedOutputStream.computeUInt32Size(1, this.uid_);
            }
            if (this.bid_ != 0) {
                size += CodedOutputStream.computeUInt32Size(2, this.bid_);
            }
            if (!getAvatarBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, this.avatar_);
            }
            if (!getNickNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, this.nickName_);
            }
            if (this.gender_ != 0) {
                size += CodedOutputStream.computeUInt32Size(5, this.gender_);
            }
            if (this.consume_ != 0) {
                size += CodedOutputStream.computeUInt32Size(6, this.consume_);
            }
            if (this.isBestNum_ != 0) {
                size += CodedOutputStream.computeUInt32Size(7, this.isBestNum_);
            }
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof shake_ack)) {
                return super.equals(obj);
            }
            Shake.shake_ack other = (Shake.shake_ack) obj;

            if (getUid() != other.getUid()) {
                return false;
            }
            if (getBid() != other.getBid()) {
                return false;
            }
            if (!getAvatar().equals(other.getAvatar())) {
                return false;
            }
            if (!getNickName().equals(other.getNickName())) {
                return false;
            }
            if (getGender() != other.getGender()) {
                return false;
            }
            if (getConsume() != other.getConsume()) {
                return false;
            }
            if (getIsBestNum() != other.getIsBestNum()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779;
            hash = hash + getDescriptorForType().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + getUid();
            hash = hash * 37 + 2;
            hash = hash * 53 + getBid();
            hash = hash * 37 + 3;
            hash = hash * 53 + getAvatar().hashCode();
            hash = hash * 37 + 4;
            hash = hash * 53 + getNickName().hashCode();
            hash = hash * 37 + 5;
            hash = hash * 53 + getGender();
            hash = hash * 37 + 6;
            hash = hash * 53 + getConsume();
            hash = hash * 37 + 7;
            hash = hash * 53 + getIsBestNum();
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static shake_ack parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Shake.shake_ack) PARSER.parseFrom(data);
        }

        public static shake_ack parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Shake.shake_ack) PARSER.parseFrom(data, extensionRegistry);
        }

        public static shake_ack parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Shake.shake_ack) PARSER.parseFrom(data);
        }

        public static shake_ack parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Shake.shake_ack) PARSER.parseFrom(data, extensionRegistry);
        }

        public static shake_ack parseFrom(InputStream input) throws IOException {
            return (Shake.shake_ack) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static shake_ack parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Shake.shake_ack) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static shake_ack parseDelimitedFrom(InputStream input) throws IOException {
            return (Shake.shake_ack) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static shake_ack parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Shake.shake_ack) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static shake_ack parseFrom(CodedInputStream input) throws IOException {
            return (Shake.shake_ack) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static shake_ack parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Shake.shake_ack) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Shake.shake_ack.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Shake.shake_ack.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Shake.shake_ack.Builder newBuilder(shake_ack prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Shake.shake_ack.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Shake.shake_ack.Builder() : new Shake.shake_ack.Builder().mergeFrom(this);
        }

        protected Shake.shake_ack.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Shake.shake_ack.Builder builder = new Shake.shake_ack.Builder(parent);
            return builder;
        }

        public static shake_ack getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<shake_ack> parser() {
            return PARSER;
        }

        public Parser<shake_ack> getParserForType() {
            return PARSER;
        }

        public shake_ack getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Shake.shake_ack.Builder>
                implements Shake.shake_ackOrBuilder {
            private int uid_;
            private int bid_;
            private Object avatar_ = "";
            private Object nickName_ = "";
            private int gender_;
            private int consume_;
            private int isBestNum_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Shake.internal_static_lorbenix_shake_ack_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Shake.internal_static_lorbenix_shake_ack_fieldAccessorTable.ensureFieldAccessorsInitialized(Shake.shake_ack.class, Shake.shake_ack.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Shake.shake_ack.alwaysUseFieldBuilders && GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public Shake.shake_ack.Builder clear() {
                super.clear();
                this.uid_ = 0;
                this.bid_ = 0;
                this.avatar_ = "";
                this.nickName_ = "";
                this.gender_ = 0;
                this.consume_ = 0;
                this.isBestNum_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Shake.internal_static_lorbenix_shake_ack_descriptor;
            }

            public Shake.shake_ack getDefaultInstanceForType() {
                return Shake.shake_ack.getDefaultInstance();
            }

            public Shake.shake_ack build() {
                Shake.shake_ack result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public Shake.shake_ack buildPartial() {
                Shake.shake_ack result = new Shake.shake_ack(this);
                result.uid_ = this.uid_;
                result.bid_ = this.bid_;
                result.avatar_ = this.avatar_;
                result.nickName_ = this.nickName_;
                result.gender_ = this.gender_;
                result.consume_ = this.consume_;
                result.isBestNum_ = this.isBestNum_;
                onBuilt();
                return result;
            }

            public Shake.shake_ack.Builder clone() {
                return super.clone();
            }

            public Shake.shake_ack.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Shake.shake_ack.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Shake.shake_ack.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Shake.shake_ack.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Shake.shake_ack.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public Shake.shake_ack.Builder mergeFrom(Message other) {
                if (other instanceof Shake.shake_ack) {
                    return mergeFrom((Shake.shake_ack) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Shake.shake_ack.Builder mergeFrom(Shake.shake_ack other) {
                if (other == Shake.shake_ack.getDefaultInstance()) {
                    return this;
                }
                if (other.getUid() != 0) {
                    setUid(other.getUid());
                }
                if (other.getBid() != 0) {
                    setBid(other.getBid());
                }
                if (!other.getAvatar().isEmpty()) {
                    this.avatar_ = other.avatar_;
                    onChanged();
                }
                if (!other.getNickName().isEmpty()) {
                    this.nickName_ = other.nickName_;
                    onChanged();
                }
                if (other.getGender() != 0) {
                    setGender(other.getGender());
                }
                if (other.getConsume() != 0) {
                    setConsume(other.getConsume());
                }
                if (other.getIsBestNum() != 0) {
                    setIsBestNum(other.getIsBestNum());
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Shake.shake_ack.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Shake.shake_ack parsedMessage = null;
                try {
                    parsedMessage = (Shake.shake_ack) Shake.shake_ack.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Shake.shake_ack) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public int getUid() {
                return this.uid_;
            }

            public Shake.shake_ack.Builder setUid(int value) {
                this.uid_ = value;
                onChanged();
                return this;
            }

            public Shake.shake_ack.Builder clearUid() {
                this.uid_ = 0;
                onChanged();
                return this;
            }

            public int getBid() {
                return this.bid_;
            }

            public Shake.shake_ack.Builder setBid(int value) {
                this.bid_ = value;
                onChanged();
                return this;
            }

            public Shake.shake_ack.Builder clearBid() {
                this.bid_ = 0;
                onChanged();
                return this;
            }

            public String getAvatar() {
                Object ref = this.avatar_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.avatar_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getAvatarBytes() {
                Object ref = this.avatar_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.avatar_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Shake.shake_ack.Builder setAvatar(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.avatar_ = value;
                onChanged();
                return this;
            }

            public Shake.shake_ack.Builder clearAvatar() {
                this.avatar_ = Shake.shake_ack.getDefaultInstance().getAvatar();
                onChanged();
                return this;
            }

            public Shake.shake_ack.Builder setAvatarBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                Shake.shake_ack.checkByteStringIsUtf8(value);

                this.avatar_ = value;
                onChanged();
                return this;
            }

            public String getNickName() {
                Object ref = this.nickName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.nickName_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getNickNameBytes() {
                Object ref = this.nickName_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.nickName_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Shake.shake_ack.Builder setNickName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.nickName_ = value;
                onChanged();
                return this;
            }

            public Shake.shake_ack.Builder clearNickName() {
                this.nickName_ = Shake.shake_ack.getDefaultInstance().getNickName();
                onChanged();
                return this;
            }

            public Shake.shake_ack.Builder setNickNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                Shake.shake_ack.checkByteStringIsUtf8(value);

                this.nickName_ = value;
                onChanged();
                return this;
            }

            public int getGender() {
                return this.gender_;
            }

            public Shake.shake_ack.Builder setGender(int value) {
                this.gender_ = value;
                onChanged();
                return this;
            }

            public Shake.shake_ack.Builder clearGender() {
                this.gender_ = 0;
                onChanged();
                return this;
            }

            public int getConsume() {
                return this.consume_;
            }

            public Shake.shake_ack.Builder setConsume(int value) {
                this.consume_ = value;
                onChanged();
                return this;
            }

            public Shake.shake_ack.Builder clearConsume() {
                this.consume_ = 0;
                onChanged();
                return this;
            }

            public int getIsBestNum() {
                return this.isBestNum_;
            }

            public Shake.shake_ack.Builder setIsBestNum(int value) {
                this.isBestNum_ = value;
                onChanged();
                return this;
            }

            public Shake.shake_ack.Builder clearIsBestNum() {
                this.isBestNum_ = 0;
                onChanged();
                return this;
            }

            public final Shake.shake_ack.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Shake.shake_ack.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

}
