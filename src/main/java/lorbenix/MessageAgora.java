package lorbenix;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageAgora {
    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {
            "\n\u0012messageAgora.proto\u0012\u000bbatprotobuf\u001a\u000bmedia.proto\"º\u0001\n" +
            "\u000eMsgRecordAgora\u0012\u0016\n" +
            "\u000emsg_increas_id\u0018\u0001 \u0001(\r\u0012\u000e\n" +
            "\u0006msg_fp\u0018\u0002 \u0001(\t\u0012\f\n" +
            "\u0004from\u0018\u0003 \u0001(\r\u0012\n" +
            "\n" +
            "\u0002to\u0018\u0004 \u0001(\r\u0012\u000b\n" +
            "\u0003msg\u0018\u0005 \u0001(\t\u0012(\n" +
            "\u0005media\u0018\u0006 \u0001(\u000b2\u0019.batprotobuf.Media_record\u0012\u0011\n" +
            "\tsend_time\u0018\u0007 \u0001(\u0003\u0012\u000e\n" +
            "\u0006roomId\u0018\b " +
            "\u0001(\t\u0012\f\n" +
            "\u0004lang\u0018\t" +
            " \u0001(\t\"/\n" +
            "\u0011MsgRecordAgoraAck\u0012\u000e\n" +
            "\u0006msg_id\u0018\u0001 \u0001(\r\u0012\n" +
            "\n" +
            "\u0002fp\u0018\u0002 \u0001(\t\"=\n" +
            "\u0011RcvMsgRecordAgora\u0012(\n" +
            "\u0003msg\u0018\u0001 \u0001(\u000b2\u001b.batprotobuf.MsgRecordAgora\"8\n" +
            "\u0015GetDiffMsgRecordAgora\u0012\u000e\n" +
            "\u0006msg_id\u0018\u0001 \u0001(\r\u0012\u000f\n" +
            "\u0007room_id\u0018\u0002 \u0001(\t\"E\n" +
            "\u0018GetDiffMsgRecordAgoraAck\u0012)\n" +
            "\u0004list\u0018\u0001 \u0003(\u000b2\u001b.batprotobuf.MsgRecordAgoraB#Z!bat_common/protobuffs/batprotobufb\u0006proto3"
        };
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner()
        {

            public ExtensionRegistry assignDescriptors(com.google.protobuf.Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }

        };
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
          new Descriptors.FileDescriptor[] {
            Media.getDescriptor(),
          }, assigner);
        internal_static_lorbenix_MsgRecordAgora_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_lorbenix_MsgRecordAgora_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
          MessageAgora.internal_static_lorbenix_MsgRecordAgora_descriptor,
          new String[] { "MsgIncreasId", "MsgFp", "From", "To", "Msg", "Media", "SendTime", "RoomId", "Lang"});
        internal_static_lorbenix_MsgRecordAgoraAck_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_lorbenix_MsgRecordAgoraAck_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
          MessageAgora.internal_static_lorbenix_MsgRecordAgoraAck_descriptor,
          new String[] { "MsgId", "Fp"});
        internal_static_lorbenix_RcvMsgRecordAgora_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_lorbenix_RcvMsgRecordAgora_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
          MessageAgora.internal_static_lorbenix_RcvMsgRecordAgora_descriptor,
          new String[] { "Msg"});
        internal_static_lorbenix_GetDiffMsgRecordAgora_descriptor = getDescriptor().getMessageTypes().get(3);
        internal_static_lorbenix_GetDiffMsgRecordAgora_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
          MessageAgora.internal_static_lorbenix_GetDiffMsgRecordAgora_descriptor,
          new String[] { "MsgId", "RoomId"});
        internal_static_lorbenix_GetDiffMsgRecordAgoraAck_descriptor = getDescriptor().getMessageTypes().get(4);
        internal_static_lorbenix_GetDiffMsgRecordAgoraAck_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
          MessageAgora.internal_static_lorbenix_GetDiffMsgRecordAgoraAck_descriptor,
          new String[] { "List"});
        Media.getDescriptor();
    }

    public interface MsgRecordAgoraOrBuilder extends com.google.protobuf.MessageOrBuilder {

        int getMsgIncreasId();

        String getMsgFp();

        ByteString getMsgFpBytes();

        int getFrom();

        int getTo();

        String getMsg();

        ByteString getMsgBytes();

        boolean hasMedia();

        Media.Media_record getMedia();

        Media.Media_recordOrBuilder getMediaOrBuilder();

        long getSendTime();

        String getRoomId();

        ByteString getRoomIdBytes();

        String getLang();

        ByteString getLangBytes();
    }

    public static final class MsgRecordAgora extends com.google.protobuf.GeneratedMessageV3
    implements MsgRecordAgoraOrBuilder {

        private static final long serialVersionUID = 0L;

        private MsgRecordAgora(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private MsgRecordAgora() {
            this.msgIncreasId_ = 0;
            this.msgFp_ = "";
            this.from_ = 0;
            this.to_ = 0;
            this.msg_ = "";
            this.sendTime_ = 0L;
            this.roomId_ = "";
            this.lang_ = "";
        }

        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        private MsgRecordAgora(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!input.skipField(tag))
                                done = true;
                            break;
                        case 8:
                            this.msgIncreasId_ = input.readUInt32();
                            break;
                        case 18:
                            this.msgFp_ = input.readStringRequireUtf8();
                            break;
                        case 24:
                            this.from_ = input.readUInt32();
                            break;
                        case 32:
                            this.to_ = input.readUInt32();
                            break;
                        case 42:
                            this.msg_ = input.readStringRequireUtf8();
                            break;
                        case 50:
                            Media.Media_record.Builder subBuilder = null;
                            if (this.media_ != null)
                                subBuilder = this.media_.toBuilder();
                            this.media_ = input.<Media.Media_record>readMessage(Media.Media_record.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.media_);
                                this.media_ = subBuilder.buildPartial();
                            }
                            break;
                        case 56:
                            this.sendTime_ = input.readInt64();
                            break;
                        case 66:
                            this.roomId_ = input.readStringRequireUtf8();
                            break;
                        case 74:
                            this.lang_ = input.readStringRequireUtf8();
                            break;
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new com.google.protobuf.InvalidProtocolBufferException(e))
                    .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return MessageAgora.internal_static_lorbenix_MsgRecordAgora_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return MessageAgora.internal_static_lorbenix_MsgRecordAgora_fieldAccessorTable.ensureFieldAccessorsInitialized(MsgRecordAgora.class, Builder.class);
        }

        public static final int MSG_INCREAS_ID_FIELD_NUMBER = 1;

        private int msgIncreasId_;

        public int getMsgIncreasId() {
            return this.msgIncreasId_;
        }

        public static final int MSG_FP_FIELD_NUMBER = 2;

        private volatile Object msgFp_;

        public String getMsgFp() {
            Object ref = this.msgFp_;
            if (ref instanceof String)
                return (String)ref;
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.msgFp_ = s;
            return s;
        }

        public ByteString getMsgFpBytes() {
            Object ref = this.msgFp_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.msgFp_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        public static final int FROM_FIELD_NUMBER = 3;

        private int from_;

        public int getFrom() {
            return this.from_;
        }

        public static final int TO_FIELD_NUMBER = 4;

        private int to_;

        public int getTo() {
            return this.to_;
        }

        public static final int MSG_FIELD_NUMBER = 5;

        private volatile Object msg_;

        public String getMsg() {
            Object ref = this.msg_;
            if (ref instanceof String)
                return (String)ref;
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.msg_ = s;
            return s;
        }

        public ByteString getMsgBytes() {
            Object ref = this.msg_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.msg_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        public static final int MEDIA_FIELD_NUMBER = 6;

        private Media.Media_record media_;

        public boolean hasMedia() {
            return (this.media_ != null);
        }

        public Media.Media_record getMedia() {
            return (this.media_ == null) ? Media.Media_record.getDefaultInstance() : this.media_;
        }

        public Media.Media_recordOrBuilder getMediaOrBuilder() {
            return getMedia();
        }

        public static final int SEND_TIME_FIELD_NUMBER = 7;

        private long sendTime_;

        public long getSendTime() {
            return this.sendTime_;
        }

        public static final int ROOMID_FIELD_NUMBER = 8;

        private volatile Object roomId_;

        public String getRoomId() {
            Object ref = this.roomId_;
            if (ref instanceof String)
                return (String)ref;
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.roomId_ = s;
            return s;
        }

        public ByteString getRoomIdBytes() {
            Object ref = this.roomId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.roomId_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        public static final int LANG_FIELD_NUMBER = 9;

        private volatile Object lang_;

        public String getLang() {
            Object ref = this.lang_;
            if (ref instanceof String)
                return (String)ref;
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.lang_ = s;
            return s;
        }

        public ByteString getLangBytes() {
            Object ref = this.lang_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.lang_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            if (this.msgIncreasId_ != 0)
                output.writeUInt32(1, this.msgIncreasId_);
            if (!getMsgFpBytes().isEmpty())
                com.google.protobuf.GeneratedMessageV3.writeString(output, 2, this.msgFp_);
            if (this.from_ != 0)
                output.writeUInt32(3, this.from_);
            if (this.to_ != 0)
                output.writeUInt32(4, this.to_);
            if (!getMsgBytes().isEmpty())
                com.google.protobuf.GeneratedMessageV3.writeString(output, 5, this.msg_);
            if (this.media_ != null)
                output.writeMessage(6, getMedia());
            if (this.sendTime_ != 0L)
                output.writeInt64(7, this.sendTime_);
            if (!getRoomIdBytes().isEmpty())
                com.google.protobuf.GeneratedMessageV3.writeString(output, 8, this.roomId_);
            if (!getLangBytes().isEmpty())
                com.google.protobuf.GeneratedMessageV3.writeString(output, 9, this.lang_);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            if (this.msgIncreasId_ != 0)
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(1, this.msgIncreasId_);
            if (!getMsgFpBytes().isEmpty())
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, this.msgFp_);
            if (this.from_ != 0)
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(3, this.from_);
            if (this.to_ != 0)
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(4, this.to_);
            if (!getMsgBytes().isEmpty())
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(5, this.msg_);
            if (this.media_ != null)
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, getMedia());
            if (this.sendTime_ != 0L)
                size += com.google.protobuf.CodedOutputStream.computeInt64Size(7, this.sendTime_);
            if (!getRoomIdBytes().isEmpty())
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(8, this.roomId_);
            if (!getLangBytes().isEmpty())
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(9, this.lang_);
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof MsgRecordAgora))
                return super.equals(obj);
            MsgRecordAgora other = (MsgRecordAgora)obj;
            boolean result = true;
            result = (result && getMsgIncreasId() == other.getMsgIncreasId());
            result = (result && getMsgFp().equals(other.getMsgFp()));
            result = (result && getFrom() == other.getFrom());
            result = (result && getTo() == other.getTo());
            result = (result && getMsg().equals(other.getMsg()));
            result = (result && (hasMedia() == other.hasMedia()));
            if (hasMedia())
                result = (result && getMedia().equals(other.getMedia()));
            result = (result && (getSendTime() == other.getSendTime()));
            result = (result && getRoomId().equals(other.getRoomId()));
            result = (result && getLang().equals(other.getLang()));
            return result;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 779;
            hash += getDescriptorForType().hashCode();
            hash = hash * 37 + MSG_INCREAS_ID_FIELD_NUMBER;
            hash = hash * 53 + getMsgIncreasId();
            hash = hash * 37 + MSG_FP_FIELD_NUMBER;
            hash = hash * 53 + getMsgFp().hashCode();
            hash = hash * 37 + FROM_FIELD_NUMBER;
            hash = hash * 53 + getFrom();
            hash = hash * 37 + TO_FIELD_NUMBER;
            hash = hash * 53 + getTo();
            hash = hash * 37 + MSG_FIELD_NUMBER;
            hash = hash * 53 + getMsg().hashCode();
            if (hasMedia()) {
                hash = hash * 37 + MEDIA_FIELD_NUMBER;
                hash = hash * 53 + getMedia().hashCode();
            }
            hash = hash * 37 + SEND_TIME_FIELD_NUMBER;
            hash = hash * 53 +
            Internal.hashLong(getSendTime());
            hash = hash * 37 + ROOMID_FIELD_NUMBER;
            hash = hash * 53 + getRoomId().hashCode();
            hash = hash * 37 + LANG_FIELD_NUMBER;
            hash = hash * 53 + getLang().hashCode();
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static MsgRecordAgora parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (MsgRecordAgora)PARSER.parseFrom(data);
        }

        public static MsgRecordAgora parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (MsgRecordAgora)PARSER.parseFrom(data, extensionRegistry);
        }

        public static MsgRecordAgora parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (MsgRecordAgora)PARSER.parseFrom(data);
        }

        public static MsgRecordAgora parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (MsgRecordAgora)PARSER.parseFrom(data, extensionRegistry);
        }

        public static MsgRecordAgora parseFrom(InputStream input) throws IOException {
            return (MsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input);
        }

        public static MsgRecordAgora parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MsgRecordAgora parseDelimitedFrom(InputStream input) throws IOException {
            return (MsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseDelimitedWithIOException(PARSER, input);
        }

        public static MsgRecordAgora parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static MsgRecordAgora parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return (MsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input);
        }

        public static MsgRecordAgora parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(MsgRecordAgora prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ?
                new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements MessageAgora.MsgRecordAgoraOrBuilder {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
                return MessageAgora.internal_static_lorbenix_MsgRecordAgora_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return MessageAgora.internal_static_lorbenix_MsgRecordAgora_fieldAccessorTable.ensureFieldAccessorsInitialized(MessageAgora.MsgRecordAgora.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = MsgRecordAgora.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.msgIncreasId_ = 0;
                this.msgFp_ = "";
                this.from_ = 0;
                this.to_ = 0;
                this.msg_ = "";
                if (this.mediaBuilder_ == null) {
                    this.media_ = null;
                } else {
                    this.media_ = null;
                    this.mediaBuilder_ = null;
                }
                this.sendTime_ = 0L;
                this.roomId_ = "";
                this.lang_ = "";
                return this;
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return MessageAgora.internal_static_lorbenix_MsgRecordAgora_descriptor;
            }

            public MessageAgora.MsgRecordAgora getDefaultInstanceForType() {
                return MessageAgora.MsgRecordAgora.getDefaultInstance();
            }

            public MessageAgora.MsgRecordAgora build() {
                MessageAgora.MsgRecordAgora result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);
                return result;
            }

            public MessageAgora.MsgRecordAgora buildPartial() {
                MessageAgora.MsgRecordAgora result = new MessageAgora.MsgRecordAgora((com.google.protobuf.GeneratedMessageV3.Builder<?>)this);
                result.msgIncreasId_ = this.msgIncreasId_;
                result.msgFp_ = this.msgFp_;
                result.from_ = this.from_;
                result.to_ = this.to_;
                result.msg_ = this.msg_;
                if (this.mediaBuilder_ == null) {
                    result.media_ = this.media_;
                } else {
                    result.media_ = this.mediaBuilder_.build();
                }
                result.sendTime_ = this.sendTime_;
                result.roomId_ = this.roomId_;
                result.lang_ = this.lang_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder)super.clone();
            }

            public Builder setField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(com.google.protobuf.Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof MessageAgora.MsgRecordAgora)
                    return mergeFrom((MessageAgora.MsgRecordAgora)other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(MessageAgora.MsgRecordAgora other) {
                if (other == MessageAgora.MsgRecordAgora.getDefaultInstance())
                    return this;
                if (other.getMsgIncreasId() != 0)
                    setMsgIncreasId(other.getMsgIncreasId());
                if (!other.getMsgFp().isEmpty()) {
                    this.msgFp_ = other.msgFp_;
                    onChanged();
                }
                if (other.getFrom() != 0)
                    setFrom(other.getFrom());
                if (other.getTo() != 0)
                    setTo(other.getTo());
                if (!other.getMsg().isEmpty()) {
                    this.msg_ = other.msg_;
                    onChanged();
                }
                if (other.hasMedia())
                    mergeMedia(other.getMedia());
                if (other.getSendTime() != 0L)
                    setSendTime(other.getSendTime());
                if (!other.getRoomId().isEmpty()) {
                    this.roomId_ = other.roomId_;
                    onChanged();
                }
                if (!other.getLang().isEmpty()) {
                    this.lang_ = other.lang_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
                MessageAgora.MsgRecordAgora parsedMessage = null;
                try {
                    parsedMessage = (MessageAgora.MsgRecordAgora)MessageAgora.MsgRecordAgora.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (MessageAgora.MsgRecordAgora)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            private int msgIncreasId_;

            public int getMsgIncreasId() {
                return this.msgIncreasId_;
            }

            public Builder setMsgIncreasId(int value) {
                this.msgIncreasId_ = value;
                onChanged();
                return this;
            }

            public Builder clearMsgIncreasId() {
                this.msgIncreasId_ = 0;
                onChanged();
                return this;
            }

            private Object msgFp_ = "";

            public String getMsgFp() {
                Object ref = this.msgFp_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.msgFp_ = s;
                    return s;
                }
                return (String)ref;
            }

            public ByteString getMsgFpBytes() {
                Object ref = this.msgFp_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.msgFp_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setMsgFp(String value) {
                if (value == null)
                    throw new NullPointerException();
                this.msgFp_ = value;
                onChanged();
                return this;
            }

            public Builder clearMsgFp() {
                this.msgFp_ = MessageAgora.MsgRecordAgora.getDefaultInstance().getMsgFp();
                onChanged();
                return this;
            }

            public Builder setMsgFpBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                MessageAgora.MsgRecordAgora.checkByteStringIsUtf8(value);
                this.msgFp_ = value;
                onChanged();
                return this;
            }

            private int from_;

            public int getFrom() {
                return this.from_;
            }

            public Builder setFrom(int value) {
                this.from_ = value;
                onChanged();
                return this;
            }

            public Builder clearFrom() {
                this.from_ = 0;
                onChanged();
                return this;
            }

            private int to_;

            public int getTo() {
                return this.to_;
            }

            public Builder setTo(int value) {
                this.to_ = value;
                onChanged();
                return this;
            }

            public Builder clearTo() {
                this.to_ = 0;
                onChanged();
                return this;
            }

            private Object msg_ = "";

            public String getMsg() {
                Object ref = this.msg_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.msg_ = s;
                    return s;
                }
                return (String)ref;
            }

            public ByteString getMsgBytes() {
                Object ref = this.msg_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.msg_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setMsg(String value) {
                if (value == null)
                    throw new NullPointerException();
                this.msg_ = value;
                onChanged();
                return this;
            }

            public Builder clearMsg() {
                this.msg_ = MessageAgora.MsgRecordAgora.getDefaultInstance().getMsg();
                onChanged();
                return this;
            }

            public Builder setMsgBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                MessageAgora.MsgRecordAgora.checkByteStringIsUtf8(value);
                this.msg_ = value;
                onChanged();
                return this;
            }

            private Media.Media_record media_;

            private com.google.protobuf.SingleFieldBuilderV3<Media.Media_record, Media.Media_record.Builder, Media.Media_recordOrBuilder> mediaBuilder_;

            public boolean hasMedia() {
                return (this.mediaBuilder_ != null || this.media_ != null);
            }

            public Media.Media_record getMedia() {
                if (this.mediaBuilder_ == null)
                    return (this.media_ == null) ? Media.Media_record.getDefaultInstance() : this.media_;
                return this.mediaBuilder_.getMessage();
            }

            public Builder setMedia(Media.Media_record value) {
                if (this.mediaBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    this.media_ = value;
                    onChanged();
                } else {
                    this.mediaBuilder_.setMessage(value);
                }
                return this;
            }

            public Builder setMedia(Media.Media_record.Builder builderForValue) {
                if (this.mediaBuilder_ == null) {
                    this.media_ = builderForValue.build();
                    onChanged();
                } else {
                    this.mediaBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeMedia(Media.Media_record value) {
                if (this.mediaBuilder_ == null) {
                    if (this.media_ != null) {
                        this.media_ =
                            Media.Media_record.newBuilder(this.media_).mergeFrom(value).buildPartial();
                    } else {
                        this.media_ = value;
                    }
                    onChanged();
                } else {
                    this.mediaBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearMedia() {
                if (this.mediaBuilder_ == null) {
                    this.media_ = null;
                    onChanged();
                } else {
                    this.media_ = null;
                    this.mediaBuilder_ = null;
                }
                return this;
            }

            public Media.Media_record.Builder getMediaBuilder() {
                onChanged();
                return (Media.Media_record.Builder)getMediaFieldBuilder().getBuilder();
            }

            public Media.Media_recordOrBuilder getMediaOrBuilder() {
                if (this.mediaBuilder_ != null)
                    return (Media.Media_recordOrBuilder)this.mediaBuilder_.getMessageOrBuilder();
                return (this.media_ == null) ? Media.Media_record.getDefaultInstance() : this.media_;
            }

            private com.google.protobuf.SingleFieldBuilderV3<Media.Media_record, Media.Media_record.Builder, Media.Media_recordOrBuilder> getMediaFieldBuilder() {
                if (this.mediaBuilder_ == null) {
                    this.mediaBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<>(getMedia(), getParentForChildren(), isClean());
                    this.media_ = null;
                }
                return this.mediaBuilder_;
            }

            private long sendTime_;

            public long getSendTime() {
                return this.sendTime_;
            }

            public Builder setSendTime(long value) {
                this.sendTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearSendTime() {
                this.sendTime_ = 0L;
                onChanged();
                return this;
            }

            private Object roomId_ = "";

            public String getRoomId() {
                Object ref = this.roomId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.roomId_ = s;
                    return s;
                }
                return (String)ref;
            }

            public ByteString getRoomIdBytes() {
                Object ref = this.roomId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.roomId_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setRoomId(String value) {
                if (value == null)
                    throw new NullPointerException();
                this.roomId_ = value;
                onChanged();
                return this;
            }

            public Builder clearRoomId() {
                this.roomId_ = MessageAgora.MsgRecordAgora.getDefaultInstance().getRoomId();
                onChanged();
                return this;
            }

            public Builder setRoomIdBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                MessageAgora.MsgRecordAgora.checkByteStringIsUtf8(value);
                this.roomId_ = value;
                onChanged();
                return this;
            }

            private Object lang_ = "";

            public String getLang() {
                Object ref = this.lang_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.lang_ = s;
                    return s;
                }
                return (String)ref;
            }

            public ByteString getLangBytes() {
                Object ref = this.lang_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.lang_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setLang(String value) {
                if (value == null)
                    throw new NullPointerException();
                this.lang_ = value;
                onChanged();
                return this;
            }

            public Builder clearLang() {
                this.lang_ = MessageAgora.MsgRecordAgora.getDefaultInstance().getLang();
                onChanged();
                return this;
            }

            public Builder setLangBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                MessageAgora.MsgRecordAgora.checkByteStringIsUtf8(value);
                this.lang_ = value;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return this;
            }

        }

        private static final MsgRecordAgora DEFAULT_INSTANCE = new MsgRecordAgora();

        public static MsgRecordAgora getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final com.google.protobuf.Parser<MsgRecordAgora> PARSER = new com.google.protobuf.AbstractParser<MsgRecordAgora>()
        {

            public MessageAgora.MsgRecordAgora parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MessageAgora.MsgRecordAgora(input, extensionRegistry);
            }

        };

        public static com.google.protobuf.Parser<MsgRecordAgora> parser() {
            return PARSER;
        }

        public com.google.protobuf.Parser<MsgRecordAgora> getParserForType() {
            return PARSER;
        }

        public MessageAgora.MsgRecordAgora getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    public interface MsgRecordAgoraAckOrBuilder extends com.google.protobuf.MessageOrBuilder {

        int getMsgId();

        String getFp();

        ByteString getFpBytes();
    }

    public static final class MsgRecordAgoraAck extends GeneratedMessageV3
    implements MsgRecordAgoraAckOrBuilder {

        private static final long serialVersionUID = 0L;

        private MsgRecordAgoraAck(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private MsgRecordAgoraAck() {
            this.msgId_ = 0;
            this.fp_ = "";
        }

        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        private MsgRecordAgoraAck(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!input.skipField(tag))
                                done = true;
                            break;
                        case 8:
                            this.msgId_ = input.readUInt32();
                            break;
                        case 18:
                            this.fp_ = input.readStringRequireUtf8();
                            break;
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new com.google.protobuf.InvalidProtocolBufferException(e))
                    .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return MessageAgora.internal_static_lorbenix_MsgRecordAgoraAck_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return MessageAgora.internal_static_lorbenix_MsgRecordAgoraAck_fieldAccessorTable.ensureFieldAccessorsInitialized(MsgRecordAgoraAck.class, Builder.class);
        }

        public static final int MSG_ID_FIELD_NUMBER = 1;

        private int msgId_;

        public int getMsgId() {
            return this.msgId_;
        }

        public static final int FP_FIELD_NUMBER = 2;

        private volatile Object fp_;

        public String getFp() {
            Object ref = this.fp_;
            if (ref instanceof String)
                return (String)ref;
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.fp_ = s;
            return s;
        }

        public ByteString getFpBytes() {
            Object ref = this.fp_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.fp_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            if (this.msgId_ != 0)
                output.writeUInt32(1, this.msgId_);
            if (!getFpBytes().isEmpty())
                com.google.protobuf.GeneratedMessageV3.writeString(output, 2, this.fp_);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            if (this.msgId_ != 0)
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(1, this.msgId_);
            if (!getFpBytes().isEmpty())
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, this.fp_);
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof MsgRecordAgoraAck))
                return super.equals(obj);
            MsgRecordAgoraAck other = (MsgRecordAgoraAck)obj;
            boolean result = true;
            result = (result && getMsgId() == other.getMsgId());
            result = (result && getFp().equals(other.getFp()));
            return result;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 779;
            hash += getDescriptorForType().hashCode();
            hash = hash * 37 + MSG_ID_FIELD_NUMBER;
            hash = hash * 53 + getMsgId();
            hash = hash * 37 + FP_FIELD_NUMBER;
            hash = hash * 53 + getFp().hashCode();
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static MsgRecordAgoraAck parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (MsgRecordAgoraAck)PARSER.parseFrom(data);
        }

        public static MsgRecordAgoraAck parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (MsgRecordAgoraAck)PARSER.parseFrom(data, extensionRegistry);
        }

        public static MsgRecordAgoraAck parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (MsgRecordAgoraAck)PARSER.parseFrom(data);
        }

        public static MsgRecordAgoraAck parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (MsgRecordAgoraAck)PARSER.parseFrom(data, extensionRegistry);
        }

        public static MsgRecordAgoraAck parseFrom(InputStream input) throws IOException {
            return (MsgRecordAgoraAck)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input);
        }

        public static MsgRecordAgoraAck parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MsgRecordAgoraAck)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MsgRecordAgoraAck parseDelimitedFrom(InputStream input) throws IOException {
            return (MsgRecordAgoraAck)com.google.protobuf.GeneratedMessageV3.
                parseDelimitedWithIOException(PARSER, input);
        }

        public static MsgRecordAgoraAck parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MsgRecordAgoraAck)com.google.protobuf.GeneratedMessageV3.
                parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static MsgRecordAgoraAck parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return (MsgRecordAgoraAck)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input);
        }

        public static MsgRecordAgoraAck parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MsgRecordAgoraAck)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(MsgRecordAgoraAck prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ?
                new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements MessageAgora.MsgRecordAgoraAckOrBuilder {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
                return MessageAgora.internal_static_lorbenix_MsgRecordAgoraAck_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return MessageAgora.internal_static_lorbenix_MsgRecordAgoraAck_fieldAccessorTable.ensureFieldAccessorsInitialized(MessageAgora.MsgRecordAgoraAck.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = MsgRecordAgoraAck.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.msgId_ = 0;
                this.fp_ = "";
                return this;
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return MessageAgora.internal_static_lorbenix_MsgRecordAgoraAck_descriptor;
            }

            public MessageAgora.MsgRecordAgoraAck getDefaultInstanceForType() {
                return MessageAgora.MsgRecordAgoraAck.getDefaultInstance();
            }

            public MessageAgora.MsgRecordAgoraAck build() {
                MessageAgora.MsgRecordAgoraAck result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);
                return result;
            }

            public MessageAgora.MsgRecordAgoraAck buildPartial() {
                MessageAgora.MsgRecordAgoraAck result = new MessageAgora.MsgRecordAgoraAck((com.google.protobuf.GeneratedMessageV3.Builder<?>)this);
                result.msgId_ = this.msgId_;
                result.fp_ = this.fp_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder)super.clone();
            }

            public Builder setField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(com.google.protobuf.Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof MessageAgora.MsgRecordAgoraAck)
                    return mergeFrom((MessageAgora.MsgRecordAgoraAck)other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(MessageAgora.MsgRecordAgoraAck other) {
                if (other == MessageAgora.MsgRecordAgoraAck.getDefaultInstance())
                    return this;
                if (other.getMsgId() != 0)
                    setMsgId(other.getMsgId());
                if (!other.getFp().isEmpty()) {
                    this.fp_ = other.fp_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
                MessageAgora.MsgRecordAgoraAck parsedMessage = null;
                try {
                    parsedMessage = (MessageAgora.MsgRecordAgoraAck)MessageAgora.MsgRecordAgoraAck.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (MessageAgora.MsgRecordAgoraAck)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            private int msgId_;

            public int getMsgId() {
                return this.msgId_;
            }

            public Builder setMsgId(int value) {
                this.msgId_ = value;
                onChanged();
                return this;
            }

            public Builder clearMsgId() {
                this.msgId_ = 0;
                onChanged();
                return this;
            }

            private Object fp_ = "";

            public String getFp() {
                Object ref = this.fp_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.fp_ = s;
                    return s;
                }
                return (String)ref;
            }

            public ByteString getFpBytes() {
                Object ref = this.fp_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.fp_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setFp(String value) {
                if (value == null)
                    throw new NullPointerException();
                this.fp_ = value;
                onChanged();
                return this;
            }

            public Builder clearFp() {
                this.fp_ = MessageAgora.MsgRecordAgoraAck.getDefaultInstance().getFp();
                onChanged();
                return this;
            }

            public Builder setFpBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                MessageAgora.MsgRecordAgoraAck.checkByteStringIsUtf8(value);
                this.fp_ = value;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return this;
            }

        }

        private static final MsgRecordAgoraAck DEFAULT_INSTANCE = new MsgRecordAgoraAck();

        public static MsgRecordAgoraAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final com.google.protobuf.Parser<MsgRecordAgoraAck> PARSER = new com.google.protobuf.AbstractParser<MsgRecordAgoraAck>()
        {

            public MessageAgora.MsgRecordAgoraAck parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MessageAgora.MsgRecordAgoraAck(input, extensionRegistry);
            }

        };

        public static com.google.protobuf.Parser<MsgRecordAgoraAck> parser() {
            return PARSER;
        }

        public com.google.protobuf.Parser<MsgRecordAgoraAck> getParserForType() {
            return PARSER;
        }

        public MessageAgora.MsgRecordAgoraAck getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    public interface RcvMsgRecordAgoraOrBuilder extends com.google.protobuf.MessageOrBuilder {

        boolean hasMsg();

        MessageAgora.MsgRecordAgora getMsg();

        MessageAgora.MsgRecordAgoraOrBuilder getMsgOrBuilder();
    }

    public static final class RcvMsgRecordAgora extends GeneratedMessageV3
    implements RcvMsgRecordAgoraOrBuilder {

        private static final long serialVersionUID = 0L;

        private RcvMsgRecordAgora(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private RcvMsgRecordAgora() {}

        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        private RcvMsgRecordAgora(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!input.skipField(tag))
                                done = true;
                            break;
                        case 10:
                            MessageAgora.MsgRecordAgora.Builder subBuilder = null;
                            if (this.msg_ != null)
                                subBuilder = this.msg_.toBuilder();
                            this.msg_ = input.<MessageAgora.MsgRecordAgora>readMessage(MessageAgora.MsgRecordAgora.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.msg_);
                                this.msg_ = subBuilder.buildPartial();
                            }
                            break;
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new com.google.protobuf.InvalidProtocolBufferException(e))
                    .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return MessageAgora.internal_static_lorbenix_RcvMsgRecordAgora_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return MessageAgora.internal_static_lorbenix_RcvMsgRecordAgora_fieldAccessorTable.ensureFieldAccessorsInitialized(RcvMsgRecordAgora.class, Builder.class);
        }

        public static final int MSG_FIELD_NUMBER = 1;

        private MessageAgora.MsgRecordAgora msg_;

        public boolean hasMsg() {
            return (this.msg_ != null);
        }

        public MessageAgora.MsgRecordAgora getMsg() {
            return (this.msg_ == null) ? MessageAgora.MsgRecordAgora.getDefaultInstance() : this.msg_;
        }

        public MessageAgora.MsgRecordAgoraOrBuilder getMsgOrBuilder() {
            return getMsg();
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            if (this.msg_ != null)
                output.writeMessage(1, getMsg());
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            if (this.msg_ != null)
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, getMsg());
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof RcvMsgRecordAgora))
                return super.equals(obj);
            RcvMsgRecordAgora other = (RcvMsgRecordAgora)obj;
            boolean result = true;
            result = (result && hasMsg() == other.hasMsg());
            if (hasMsg())
                result = (result && getMsg().equals(other.getMsg()));
            return result;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 779;
            hash += getDescriptorForType().hashCode();
            if (hasMsg()) {
                hash = hash * 37 + MSG_FIELD_NUMBER;
                hash = hash * 53 + getMsg().hashCode();
            }
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static RcvMsgRecordAgora parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (RcvMsgRecordAgora)PARSER.parseFrom(data);
        }

        public static RcvMsgRecordAgora parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (RcvMsgRecordAgora)PARSER.parseFrom(data, extensionRegistry);
        }

        public static RcvMsgRecordAgora parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (RcvMsgRecordAgora)PARSER.parseFrom(data);
        }

        public static RcvMsgRecordAgora parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (RcvMsgRecordAgora)PARSER.parseFrom(data, extensionRegistry);
        }

        public static RcvMsgRecordAgora parseFrom(InputStream input) throws IOException {
            return (RcvMsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input);
        }

        public static RcvMsgRecordAgora parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (RcvMsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static RcvMsgRecordAgora parseDelimitedFrom(InputStream input) throws IOException {
            return (RcvMsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseDelimitedWithIOException(PARSER, input);
        }

        public static RcvMsgRecordAgora parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (RcvMsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static RcvMsgRecordAgora parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return (RcvMsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input);
        }

        public static RcvMsgRecordAgora parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (RcvMsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(RcvMsgRecordAgora prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ?
                new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements MessageAgora.RcvMsgRecordAgoraOrBuilder {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
                return MessageAgora.internal_static_lorbenix_RcvMsgRecordAgora_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return MessageAgora.internal_static_lorbenix_RcvMsgRecordAgora_fieldAccessorTable.ensureFieldAccessorsInitialized(MessageAgora.RcvMsgRecordAgora.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = RcvMsgRecordAgora.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                if (this.msgBuilder_ == null) {
                    this.msg_ = null;
                } else {
                    this.msg_ = null;
                    this.msgBuilder_ = null;
                }
                return this;
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return MessageAgora.internal_static_lorbenix_RcvMsgRecordAgora_descriptor;
            }

            public MessageAgora.RcvMsgRecordAgora getDefaultInstanceForType() {
                return MessageAgora.RcvMsgRecordAgora.getDefaultInstance();
            }

            public MessageAgora.RcvMsgRecordAgora build() {
                MessageAgora.RcvMsgRecordAgora result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);
                return result;
            }

            public MessageAgora.RcvMsgRecordAgora buildPartial() {
                MessageAgora.RcvMsgRecordAgora result = new MessageAgora.RcvMsgRecordAgora((com.google.protobuf.GeneratedMessageV3.Builder<?>)this);
                if (this.msgBuilder_ == null) {
                    result.msg_ = this.msg_;
                } else {
                    result.msg_ = this.msgBuilder_.build();
                }
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder)super.clone();
            }

            public Builder setField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(com.google.protobuf.Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof MessageAgora.RcvMsgRecordAgora)
                    return mergeFrom((MessageAgora.RcvMsgRecordAgora)other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(MessageAgora.RcvMsgRecordAgora other) {
                if (other == MessageAgora.RcvMsgRecordAgora.getDefaultInstance())
                    return this;
                if (other.hasMsg())
                    mergeMsg(other.getMsg());
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
                MessageAgora.RcvMsgRecordAgora parsedMessage = null;
                try {
                    parsedMessage = (MessageAgora.RcvMsgRecordAgora)MessageAgora.RcvMsgRecordAgora.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (MessageAgora.RcvMsgRecordAgora)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            private MessageAgora.MsgRecordAgora msg_;

            private com.google.protobuf.SingleFieldBuilderV3<MessageAgora.MsgRecordAgora, MessageAgora.MsgRecordAgora.Builder, MessageAgora.MsgRecordAgoraOrBuilder> msgBuilder_;

            public boolean hasMsg() {
                return (this.msgBuilder_ != null || this.msg_ != null);
            }

            public MessageAgora.MsgRecordAgora getMsg() {
                if (this.msgBuilder_ == null)
                    return (this.msg_ == null) ? MessageAgora.MsgRecordAgora.getDefaultInstance() : this.msg_;
                return this.msgBuilder_.getMessage();
            }

            public Builder setMsg(MessageAgora.MsgRecordAgora value) {
                if (this.msgBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    this.msg_ = value;
                    onChanged();
                } else {
                    this.msgBuilder_.setMessage(value);
                }
                return this;
            }

            public Builder setMsg(MessageAgora.MsgRecordAgora.Builder builderForValue) {
                if (this.msgBuilder_ == null) {
                    this.msg_ = builderForValue.build();
                    onChanged();
                } else {
                    this.msgBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeMsg(MessageAgora.MsgRecordAgora value) {
                if (this.msgBuilder_ == null) {
                    if (this.msg_ != null) {
                        this.msg_ =
                            MessageAgora.MsgRecordAgora.newBuilder(this.msg_).mergeFrom(value).buildPartial();
                    } else {
                        this.msg_ = value;
                    }
                    onChanged();
                } else {
                    this.msgBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearMsg() {
                if (this.msgBuilder_ == null) {
                    this.msg_ = null;
                    onChanged();
                } else {
                    this.msg_ = null;
                    this.msgBuilder_ = null;
                }
                return this;
            }

            public MessageAgora.MsgRecordAgora.Builder getMsgBuilder() {
                onChanged();
                return (MessageAgora.MsgRecordAgora.Builder)getMsgFieldBuilder().getBuilder();
            }

            public MessageAgora.MsgRecordAgoraOrBuilder getMsgOrBuilder() {
                if (this.msgBuilder_ != null)
                    return (MessageAgora.MsgRecordAgoraOrBuilder)this.msgBuilder_.getMessageOrBuilder();
                return (this.msg_ == null) ? MessageAgora.MsgRecordAgora.getDefaultInstance() : this.msg_;
            }

            private com.google.protobuf.SingleFieldBuilderV3<MessageAgora.MsgRecordAgora, MessageAgora.MsgRecordAgora.Builder, MessageAgora.MsgRecordAgoraOrBuilder> getMsgFieldBuilder() {
                if (this.msgBuilder_ == null) {
                    this.msgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<>(getMsg(), getParentForChildren(), isClean());
                    this.msg_ = null;
                }
                return this.msgBuilder_;
            }

            public final Builder setUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return this;
            }

        }

        private static final RcvMsgRecordAgora DEFAULT_INSTANCE = new RcvMsgRecordAgora();

        public static RcvMsgRecordAgora getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final com.google.protobuf.Parser<RcvMsgRecordAgora> PARSER = new com.google.protobuf.AbstractParser<RcvMsgRecordAgora>()
        {

            public MessageAgora.RcvMsgRecordAgora parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MessageAgora.RcvMsgRecordAgora(input, extensionRegistry);
            }

        };

        public static com.google.protobuf.Parser<RcvMsgRecordAgora> parser() {
            return PARSER;
        }

        public com.google.protobuf.Parser<RcvMsgRecordAgora> getParserForType() {
            return PARSER;
        }

        public MessageAgora.RcvMsgRecordAgora getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    public interface GetDiffMsgRecordAgoraOrBuilder extends com.google.protobuf.MessageOrBuilder {

        int getMsgId();

        String getRoomId();

        ByteString getRoomIdBytes();
    }

    public static final class GetDiffMsgRecordAgora extends GeneratedMessageV3
    implements GetDiffMsgRecordAgoraOrBuilder {

        private static final long serialVersionUID = 0L;

        private GetDiffMsgRecordAgora(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private GetDiffMsgRecordAgora() {
            this.msgId_ = 0;
            this.roomId_ = "";
        }

        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        private GetDiffMsgRecordAgora(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!input.skipField(tag))
                                done = true;
                            break;
                        case 8:
                            this.msgId_ = input.readUInt32();
                            break;
                        case 18:
                            this.roomId_ = input.readStringRequireUtf8();
                            break;
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new com.google.protobuf.InvalidProtocolBufferException(e))
                    .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return MessageAgora.internal_static_lorbenix_GetDiffMsgRecordAgora_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return MessageAgora.internal_static_lorbenix_GetDiffMsgRecordAgora_fieldAccessorTable.ensureFieldAccessorsInitialized(GetDiffMsgRecordAgora.class, Builder.class);
        }

        public static final int MSG_ID_FIELD_NUMBER = 1;

        private int msgId_;

        public int getMsgId() {
            return this.msgId_;
        }

        public static final int ROOM_ID_FIELD_NUMBER = 2;

        private volatile Object roomId_;

        public String getRoomId() {
            Object ref = this.roomId_;
            if (ref instanceof String)
                return (String)ref;
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.roomId_ = s;
            return s;
        }

        public ByteString getRoomIdBytes() {
            Object ref = this.roomId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.roomId_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            if (this.msgId_ != 0)
                output.writeUInt32(1, this.msgId_);
            if (!getRoomIdBytes().isEmpty())
                com.google.protobuf.GeneratedMessageV3.writeString(output, 2, this.roomId_);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            if (this.msgId_ != 0)
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(1, this.msgId_);
            if (!getRoomIdBytes().isEmpty())
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, this.roomId_);
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof GetDiffMsgRecordAgora))
                return super.equals(obj);
            GetDiffMsgRecordAgora other = (GetDiffMsgRecordAgora)obj;
            boolean result = true;
            result = (result && getMsgId() == other.getMsgId());
            result = (result && getRoomId().equals(other.getRoomId()));
            return result;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 779;
            hash += getDescriptorForType().hashCode();
            hash = hash * 37 + MSG_ID_FIELD_NUMBER;
            hash = hash * 53 + getMsgId();
            hash = hash * 37 + ROOM_ID_FIELD_NUMBER;
            hash = hash * 53 + getRoomId().hashCode();
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static GetDiffMsgRecordAgora parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (GetDiffMsgRecordAgora)PARSER.parseFrom(data);
        }

        public static GetDiffMsgRecordAgora parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (GetDiffMsgRecordAgora)PARSER.parseFrom(data, extensionRegistry);
        }

        public static GetDiffMsgRecordAgora parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (GetDiffMsgRecordAgora)PARSER.parseFrom(data);
        }

        public static GetDiffMsgRecordAgora parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (GetDiffMsgRecordAgora)PARSER.parseFrom(data, extensionRegistry);
        }

        public static GetDiffMsgRecordAgora parseFrom(InputStream input) throws IOException {
            return (GetDiffMsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input);
        }

        public static GetDiffMsgRecordAgora parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetDiffMsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static GetDiffMsgRecordAgora parseDelimitedFrom(InputStream input) throws IOException {
            return (GetDiffMsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseDelimitedWithIOException(PARSER, input);
        }

        public static GetDiffMsgRecordAgora parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetDiffMsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static GetDiffMsgRecordAgora parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return (GetDiffMsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input);
        }

        public static GetDiffMsgRecordAgora parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetDiffMsgRecordAgora)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GetDiffMsgRecordAgora prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ?
                new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements MessageAgora.GetDiffMsgRecordAgoraOrBuilder {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
                return MessageAgora.internal_static_lorbenix_GetDiffMsgRecordAgora_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return MessageAgora.internal_static_lorbenix_GetDiffMsgRecordAgora_fieldAccessorTable.ensureFieldAccessorsInitialized(MessageAgora.GetDiffMsgRecordAgora.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = GetDiffMsgRecordAgora.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.msgId_ = 0;
                this.roomId_ = "";
                return this;
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return MessageAgora.internal_static_lorbenix_GetDiffMsgRecordAgora_descriptor;
            }

            public MessageAgora.GetDiffMsgRecordAgora getDefaultInstanceForType() {
                return MessageAgora.GetDiffMsgRecordAgora.getDefaultInstance();
            }

            public MessageAgora.GetDiffMsgRecordAgora build() {
                MessageAgora.GetDiffMsgRecordAgora result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);
                return result;
            }

            public MessageAgora.GetDiffMsgRecordAgora buildPartial() {
                MessageAgora.GetDiffMsgRecordAgora result = new MessageAgora.GetDiffMsgRecordAgora((com.google.protobuf.GeneratedMessageV3.Builder<?>)this);
                result.msgId_ = this.msgId_;
                result.roomId_ = this.roomId_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder)super.clone();
            }

            public Builder setField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(com.google.protobuf.Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof MessageAgora.GetDiffMsgRecordAgora)
                    return mergeFrom((MessageAgora.GetDiffMsgRecordAgora)other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(MessageAgora.GetDiffMsgRecordAgora other) {
                if (other == MessageAgora.GetDiffMsgRecordAgora.getDefaultInstance())
                    return this;
                if (other.getMsgId() != 0)
                    setMsgId(other.getMsgId());
                if (!other.getRoomId().isEmpty()) {
                    this.roomId_ = other.roomId_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
                MessageAgora.GetDiffMsgRecordAgora parsedMessage = null;
                try {
                    parsedMessage = (MessageAgora.GetDiffMsgRecordAgora)MessageAgora.GetDiffMsgRecordAgora.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (MessageAgora.GetDiffMsgRecordAgora)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            private int msgId_;

            public int getMsgId() {
                return this.msgId_;
            }

            public Builder setMsgId(int value) {
                this.msgId_ = value;
                onChanged();
                return this;
            }

            public Builder clearMsgId() {
                this.msgId_ = 0;
                onChanged();
                return this;
            }

            private Object roomId_ = "";

            public String getRoomId() {
                Object ref = this.roomId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.roomId_ = s;
                    return s;
                }
                return (String)ref;
            }

            public ByteString getRoomIdBytes() {
                Object ref = this.roomId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.roomId_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setRoomId(String value) {
                if (value == null)
                    throw new NullPointerException();
                this.roomId_ = value;
                onChanged();
                return this;
            }

            public Builder clearRoomId() {
                this.roomId_ = MessageAgora.GetDiffMsgRecordAgora.getDefaultInstance().getRoomId();
                onChanged();
                return this;
            }

            public Builder setRoomIdBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                MessageAgora.GetDiffMsgRecordAgora.checkByteStringIsUtf8(value);
                this.roomId_ = value;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return this;
            }

        }

        private static final GetDiffMsgRecordAgora DEFAULT_INSTANCE = new GetDiffMsgRecordAgora();

        public static GetDiffMsgRecordAgora getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final com.google.protobuf.Parser<GetDiffMsgRecordAgora> PARSER = new com.google.protobuf.AbstractParser<GetDiffMsgRecordAgora>()
        {

            public MessageAgora.GetDiffMsgRecordAgora parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MessageAgora.GetDiffMsgRecordAgora(input, extensionRegistry);
            }

        };

        public static com.google.protobuf.Parser<GetDiffMsgRecordAgora> parser() {
            return PARSER;
        }

        public com.google.protobuf.Parser<GetDiffMsgRecordAgora> getParserForType() {
            return PARSER;
        }

        public MessageAgora.GetDiffMsgRecordAgora getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    public interface GetDiffMsgRecordAgoraAckOrBuilder extends com.google.protobuf.MessageOrBuilder {

        List<MessageAgora.MsgRecordAgora> getListList();

        MessageAgora.MsgRecordAgora getList(int index);

        int getListCount();

        List<? extends MessageAgora.MsgRecordAgoraOrBuilder> getListOrBuilderList();

        MessageAgora.MsgRecordAgoraOrBuilder getListOrBuilder(int index);
    }

    public static final class GetDiffMsgRecordAgoraAck extends GeneratedMessageV3
    implements GetDiffMsgRecordAgoraAckOrBuilder {

        private static final long serialVersionUID = 0L;

        private GetDiffMsgRecordAgoraAck(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private GetDiffMsgRecordAgoraAck() {
            this.list_ = Collections.emptyList();
        }

        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        private GetDiffMsgRecordAgoraAck(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            this();
            // bit 0 set once list_ has been replaced by a mutable list during parsing
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!input.skipField(tag))
                                done = true;
                            break;
                        case 10:
                            if ((mutable_bitField0_ & 0x1) != 1) {
                                this.list_ = new ArrayList<>();
                                mutable_bitField0_ |= 0x1;
                            }
                            this.list_.add(input.readMessage(MessageAgora.MsgRecordAgora.parser(), extensionRegistry));
                            break;
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new com.google.protobuf.InvalidProtocolBufferException(e))
                    .setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 0x1) == 1)
                    this.list_ = Collections.unmodifiableList(this.list_);
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return MessageAgora.internal_static_lorbenix_GetDiffMsgRecordAgoraAck_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return MessageAgora.internal_static_lorbenix_GetDiffMsgRecordAgoraAck_fieldAccessorTable.ensureFieldAccessorsInitialized(GetDiffMsgRecordAgoraAck.class, Builder.class);
        }

        public static final int LIST_FIELD_NUMBER = 1;

        private List<MessageAgora.MsgRecordAgora> list_;

        public List<MessageAgora.MsgRecordAgora> getListList() {
            return this.list_;
        }

        public List<? extends MessageAgora.MsgRecordAgoraOrBuilder> getListOrBuilderList() {
            return this.list_;
        }

        public int getListCount() {
            return this.list_.size();
        }

        public MessageAgora.MsgRecordAgora getList(int index) {
            return this.list_.get(index);
        }

        public MessageAgora.MsgRecordAgoraOrBuilder getListOrBuilder(int index) {
            return this.list_.get(index);
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.list_.size(); i++)
                output.writeMessage(1, this.list_.get(i));
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            for (int i = 0; i < this.list_.size(); i++)
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.list_.get(i));
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof GetDiffMsgRecordAgoraAck))
                return super.equals(obj);
            GetDiffMsgRecordAgoraAck other = (GetDiffMsgRecordAgoraAck)obj;
            boolean result = true;
            result = (result && getListList().equals(other.getListList()));
            return result;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 779;
            hash += getDescriptorForType().hashCode();
            if (getListCount() > 0) {
                hash = hash * 37 + LIST_FIELD_NUMBER;
                hash = hash * 53 + getListList().hashCode();
            }
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static GetDiffMsgRecordAgoraAck parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (GetDiffMsgRecordAgoraAck)PARSER.parseFrom(data);
        }

        public static GetDiffMsgRecordAgoraAck parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (GetDiffMsgRecordAgoraAck)PARSER.parseFrom(data, extensionRegistry);
        }

        public static GetDiffMsgRecordAgoraAck parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (GetDiffMsgRecordAgoraAck)PARSER.parseFrom(data);
        }

        public static GetDiffMsgRecordAgoraAck parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (GetDiffMsgRecordAgoraAck)PARSER.parseFrom(data, extensionRegistry);
        }

        public static GetDiffMsgRecordAgoraAck parseFrom(InputStream input) throws IOException {
            return (GetDiffMsgRecordAgoraAck)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input);
        }

        public static GetDiffMsgRecordAgoraAck parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetDiffMsgRecordAgoraAck)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static GetDiffMsgRecordAgoraAck parseDelimitedFrom(InputStream input) throws IOException {
            return (GetDiffMsgRecordAgoraAck)com.google.protobuf.GeneratedMessageV3.
                parseDelimitedWithIOException(PARSER, input);
        }

        public static GetDiffMsgRecordAgoraAck parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetDiffMsgRecordAgoraAck)com.google.protobuf.GeneratedMessageV3.
                parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static GetDiffMsgRecordAgoraAck parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return (GetDiffMsgRecordAgoraAck)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input);
        }

        public static GetDiffMsgRecordAgoraAck parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetDiffMsgRecordAgoraAck)com.google.protobuf.GeneratedMessageV3.
                parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GetDiffMsgRecordAgoraAck prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ?
                new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements MessageAgora.GetDiffMsgRecordAgoraAckOrBuilder {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
                return MessageAgora.internal_static_lorbenix_GetDiffMsgRecordAgoraAck_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return MessageAgora.internal_static_lorbenix_GetDiffMsgRecordAgoraAck_fieldAccessorTable.ensureFieldAccessorsInitialized(MessageAgora.GetDiffMsgRecordAgoraAck.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GetDiffMsgRecordAgoraAck.alwaysUseFieldBuilders)
                    getListFieldBuilder();
            }

            public Builder clear() {
                super.clear();
                if (this.listBuilder_ == null) {
                    this.list_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFE;
                } else {
                    this.listBuilder_.clear();
                }
                return this;
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return MessageAgora.internal_static_lorbenix_GetDiffMsgRecordAgoraAck_descriptor;
            }

            public MessageAgora.GetDiffMsgRecordAgoraAck getDefaultInstanceForType() {
                return MessageAgora.GetDiffMsgRecordAgoraAck.getDefaultInstance();
            }

            public MessageAgora.GetDiffMsgRecordAgoraAck build() {
                MessageAgora.GetDiffMsgRecordAgoraAck result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);
                return result;
            }

            public MessageAgora.GetDiffMsgRecordAgoraAck buildPartial() {
                MessageAgora.GetDiffMsgRecordAgoraAck result = new MessageAgora.GetDiffMsgRecordAgoraAck((com.google.protobuf.GeneratedMessageV3.Builder<?>)this);
                int from_bitField0_ = this.bitField0_;
                if (this.listBuilder_ == null) {
                    if ((from_bitField0_ & 0x1) == 1) {
                        this.list_ = Collections.unmodifiableList(this.list_);
                        this.bitField0_ &= 0xFFFFFFFE;
                    }
                    result.list_ = this.list_;
                } else {
                    result.list_ = this.listBuilder_.build();
                }
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder)super.clone();
            }

            public Builder setField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(com.google.protobuf.Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof MessageAgora.GetDiffMsgRecordAgoraAck)
                    return mergeFrom((MessageAgora.GetDiffMsgRecordAgoraAck)other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(MessageAgora.GetDiffMsgRecordAgoraAck other) {
                if (other == MessageAgora.GetDiffMsgRecordAgoraAck.getDefaultInstance())
                    return this;
                if (this.listBuilder_ == null) {
                    if (!other.list_.isEmpty()) {
                        if (this.list_.isEmpty()) {
                            this.list_ = other.list_;
                            this.bitField0_ &= 0xFFFFFFFE;
                        } else {
                            ensureListIsMutable();
                            this.list_.addAll(other.list_);
                        }
                        onChanged();
                    }
                } else if (!other.list_.isEmpty()) {
                    if (this.listBuilder_.isEmpty()) {
                        this.listBuilder_.dispose();
                        this.listBuilder_ = null;
                        this.list_ = other.list_;
                        this.bitField0_ &= 0xFFFFFFFE;
                        this
                            .listBuilder_ = MessageAgora.GetDiffMsgRecordAgoraAck.alwaysUseFieldBuilders ? getListFieldBuilder() : null;
                    } else {
                        this.listBuilder_.addAllMessages(other.list_);
                    }
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
                MessageAgora.GetDiffMsgRecordAgoraAck parsedMessage = null;
                try {
                    parsedMessage = (MessageAgora.GetDiffMsgRecordAgoraAck)MessageAgora.GetDiffMsgRecordAgoraAck.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (MessageAgora.GetDiffMsgRecordAgoraAck)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            private int bitField0_;

            private List<MessageAgora.MsgRecordAgora> list_ = Collections.emptyList();

            private void ensureListIsMutable() {
                if ((this.bitField0_ & 0x1) != 1) {
                    this.list_ = new ArrayList<>(this.list_);
                    this.bitField0_ |= 0x1;
                }
            }

            private com.google.protobuf.RepeatedFieldBuilderV3<MessageAgora.MsgRecordAgora, MessageAgora.MsgRecordAgora.Builder, MessageAgora.MsgRecordAgoraOrBuilder> listBuilder_;

            public List<MessageAgora.MsgRecordAgora> getListList() {
                if (this.listBuilder_ == null)
                    return Collections.unmodifiableList(this.list_);
                return this.listBuilder_.getMessageList();
            }

            public int getListCount() {
                if (this.listBuilder_ == null)
                    return this.list_.size();
                return this.listBuilder_.getCount();
            }

            public MessageAgora.MsgRecordAgora getList(int index) {
                if (this.listBuilder_ == null)
                    return this.list_.get(index);
                return this.listBuilder_.getMessage(index);
            }

            public Builder setList(int index, MessageAgora.MsgRecordAgora value) {
                if (this.listBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    ensureListIsMutable();
                    this.list_.set(index, value);
                    onChanged();
                } else {
                    this.listBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setList(int index, MessageAgora.MsgRecordAgora.Builder builderForValue) {
                if (this.listBuilder_ == null) {
                    ensureListIsMutable();
                    this.list_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.listBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addList(MessageAgora.MsgRecordAgora value) {
                if (this.listBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    ensureListIsMutable();
                    this.list_.add(value);
                    onChanged();
                } else {
                    this.listBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addList(int index, MessageAgora.MsgRecordAgora value) {
                if (this.listBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    ensureListIsMutable();
                    this.list_.add(index, value);
                    onChanged();
                } else {
                    this.listBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addList(MessageAgora.MsgRecordAgora.Builder builderForValue) {
                if (this.listBuilder_ == null) {
                    ensureListIsMutable();
                    this.list_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.listBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addList(int index, MessageAgora.MsgRecordAgora.Builder builderForValue) {
                if (this.listBuilder_ == null) {
                    ensureListIsMutable();
                    this.list_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.listBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllList(Iterable<? extends MessageAgora.MsgRecordAgora> values) {
                if (this.listBuilder_ == null) {
                    ensureListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.list_);
                    onChanged();
                } else {
                    this.listBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearList() {
                if (this.listBuilder_ == null) {
                    this.list_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFE;
                    onChanged();
                } else {
                    this.listBuilder_.clear();
                }
                return this;
            }

            public Builder removeList(int index) {
                if (this.listBuilder_ == null) {
                    ensureListIsMutable();
                    this.list_.remove(index);
                    onChanged();
                } else {
                    this.listBuilder_.remove(index);
                }
                return this;
            }

            public MessageAgora.MsgRecordAgora.Builder getListBuilder(int index) {
                return (MessageAgora.MsgRecordAgora.Builder)getListFieldBuilder().getBuilder(index);
            }

            public MessageAgora.MsgRecordAgoraOrBuilder getListOrBuilder(int index) {
                if (this.listBuilder_ == null)
                    return this.list_.get(index);
                return (MessageAgora.MsgRecordAgoraOrBuilder)this.listBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends MessageAgora.MsgRecordAgoraOrBuilder> getListOrBuilderList() {
                if (this.listBuilder_ != null)
                    return this.listBuilder_.getMessageOrBuilderList();
                return Collections.unmodifiableList(this.list_);
            }

            public MessageAgora.MsgRecordAgora.Builder addListBuilder() {
                return (MessageAgora.MsgRecordAgora.Builder)getListFieldBuilder().addBuilder(
                    MessageAgora.MsgRecordAgora.getDefaultInstance());
            }

            public MessageAgora.MsgRecordAgora.Builder addListBuilder(int index) {
                return (MessageAgora.MsgRecordAgora.Builder)getListFieldBuilder().addBuilder(index,
                    MessageAgora.MsgRecordAgora.getDefaultInstance());
            }

            public List<MessageAgora.MsgRecordAgora.Builder> getListBuilderList() {
                return getListFieldBuilder().getBuilderList();
            }

            private com.google.protobuf.RepeatedFieldBuilderV3<MessageAgora.MsgRecordAgora, MessageAgora.MsgRecordAgora.Builder, MessageAgora.MsgRecordAgoraOrBuilder> getListFieldBuilder() {
                if (this.listBuilder_ == null) {
                    this.listBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<>(this.list_, ((this.bitField0_ & 0x1) == 1), getParentForChildren(), isClean());
                    this.list_ = null;
                }
                return this.listBuilder_;
            }

            public final Builder setUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return this;
            }

        }

        private static final GetDiffMsgRecordAgoraAck DEFAULT_INSTANCE = new GetDiffMsgRecordAgoraAck();

        public static GetDiffMsgRecordAgoraAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final com.google.protobuf.Parser<GetDiffMsgRecordAgoraAck> PARSER = new com.google.protobuf.AbstractParser<GetDiffMsgRecordAgoraAck>()
        {

            public MessageAgora.GetDiffMsgRecordAgoraAck parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MessageAgora.GetDiffMsgRecordAgoraAck(input, extensionRegistry);
            }

        };

        public static com.google.protobuf.Parser<GetDiffMsgRecordAgoraAck> parser() {
            return PARSER;
        }

        public com.google.protobuf.Parser<GetDiffMsgRecordAgoraAck> getParserForType() {
            return PARSER;
        }

        public MessageAgora.GetDiffMsgRecordAgoraAck getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    private static final com.google.protobuf.Descriptors.Descriptor internal_static_lorbenix_MsgRecordAgora_descriptor;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_MsgRecordAgora_fieldAccessorTable;

    private static final com.google.protobuf.Descriptors.Descriptor internal_static_lorbenix_MsgRecordAgoraAck_descriptor;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_MsgRecordAgoraAck_fieldAccessorTable;

    private static final com.google.protobuf.Descriptors.Descriptor internal_static_lorbenix_RcvMsgRecordAgora_descriptor;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_RcvMsgRecordAgora_fieldAccessorTable;

    private static final com.google.protobuf.Descriptors.Descriptor internal_static_lorbenix_GetDiffMsgRecordAgora_descriptor;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_GetDiffMsgRecordAgora_fieldAccessorTable;

    private static final com.google.protobuf.Descriptors.Descriptor internal_static_lorbenix_GetDiffMsgRecordAgoraAck_descriptor;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_GetDiffMsgRecordAgoraAck_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private MessageAgora() {}

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

}
