package lorbenix;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Invite {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_lorbenix_Invite_gen_url_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_Invite_gen_url_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_lorbenix_Invite_gen_url_ack_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_Invite_gen_url_ack_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_lorbenix_Invite_overview_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_Invite_overview_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_lorbenix_Invite_overview_ack_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_Invite_overview_ack_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_lorbenix_Invite_record_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_Invite_record_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_lorbenix_Invite_record_ack_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_Invite_record_ack_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_lorbenix_Invite_record_info_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_Invite_record_info_fieldAccessorTable;

    static {
        // serialized invite.proto file descriptor
        String[] descriptorData = {"\n\finvite.proto\u0012\u000bbatprotobuf\"\u0010\n\u000eInvite_gen_url\"!\n\u0012Invite_gen_url_ack\u0012\u000b\n\u0003url\u0018\u0001 \u0001(\t\"\u0011\n\u000fInvite_overview\"@\n\u0013Invite_overview_ack\u0012\u0015\n\rinvited_count\u0018\u0001 \u0001(\r\u0012\u0012\n\nreward_sum\u0018\u0002 \u0001(\u0001\"0\n\rInvite_record\u0012\f\n\u0004page\u0018\u0001 \u0001(\r\u0012\u0011\n\tpage_size\u0018\u0002 \u0001(\r\"Q\n\u0011Invite_record_ack\u0012-\n\u0004list\u0018\u0001 \u0003(\u000b2\u001f.batprotobuf.Invite_record_info\u0012\r\n\u0005total\u0018\u0002 \u0001(\r\"h\n\u0012Invite_record_info\u0012\u000b\n\u0003uid\u0018\u0001 \u0001(\r\u0012\r\n\u0005batId\u0018\u0002 \u0001(\r\u0012\u0011\n\tnick_name\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006avatar\u0018\u0004 \u0001(\t\u0012\u0013\n\u000binvite_time\u0018\u0005",
                " \u0001(\u0003B#Z!bat_common/protobuffs/batprotobufb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                Invite.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_lorbenix_Invite_gen_url_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_lorbenix_Invite_gen_url_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_lorbenix_Invite_gen_url_descriptor, new String[0]);
        internal_static_lorbenix_Invite_gen_url_ack_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_lorbenix_Invite_gen_url_ack_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_lorbenix_Invite_gen_url_ack_descriptor, new String[]{"Url"});
        internal_static_lorbenix_Invite_overview_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_lorbenix_Invite_overview_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_lorbenix_Invite_overview_descriptor, new String[0]);
        internal_static_lorbenix_Invite_overview_ack_descriptor = getDescriptor().getMessageTypes().get(3);
        internal_static_lorbenix_Invite_overview_ack_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_lorbenix_Invite_overview_ack_descriptor, new String[]{"InvitedCount", "RewardSum"});
        internal_static_lorbenix_Invite_record_descriptor = getDescriptor().getMessageTypes().get(4);
        internal_static_lorbenix_Invite_record_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_lorbenix_Invite_record_descriptor, new String[]{"Page", "PageSize"});
        internal_static_lorbenix_Invite_record_ack_descriptor = getDescriptor().getMessageTypes().get(5);
        internal_static_lorbenix_Invite_record_ack_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_lorbenix_Invite_record_ack_descriptor, new String[]{"List", "Total"});
        internal_static_lorbenix_Invite_record_info_descriptor = getDescriptor().getMessageTypes().get(6);
        internal_static_lorbenix_Invite_record_info_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_lorbenix_Invite_record_info_descriptor, new String[]{"Uid", "BatId", "NickName", "Avatar", "InviteTime"});
    }

    private Invite() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite lite) {
    }

    public static final class Invite_gen_url extends GeneratedMessageV3 implements Invite_gen_urlOrBuilder {
        private static final long serialVersionUID = 0L;
        private static final Invite_gen_url DEFAULT_INSTANCE = new Invite_gen_url();
        private static final Parser<Invite_gen_url> PARSER = new AbstractParser<Invite_gen_url>() {
            public Invite_gen_url parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Invite_gen_url(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;

        private Invite_gen_url(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Invite_gen_url() {
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private Invite_gen_url(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    if (tag == 0 || !input.skipField(tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Invite.internal_static_lorbenix_Invite_gen_url_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Invite.internal_static_lorbenix_Invite_gen_url_fieldAccessorTable.ensureFieldAccessorsInitialized(Invite.Invite_gen_url.class, Invite.Invite_gen_url.Builder.class);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Invite.Invite_gen_url)) {
                return super.equals(obj);
            } else {
                return true;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptorForType().hashCode();
                hash = hash * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static Invite.Invite_gen_url parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Invite.Invite_gen_url parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Invite.Invite_gen_url parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Invite.Invite_gen_url parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Invite.Invite_gen_url parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Invite.Invite_gen_url parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Invite.Invite_gen_url parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Invite.Invite_gen_url parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Invite.Invite_gen_url parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Invite.Invite_gen_url parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Invite.Invite_gen_url.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Invite.Invite_gen_url.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Invite.Invite_gen_url.Builder newBuilder(final Invite.Invite_gen_url prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Invite.Invite_gen_url.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Invite.Invite_gen_url.Builder() : (new Invite.Invite_gen_url.Builder()).mergeFrom(this);
        }

        protected Invite.Invite_gen_url.Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            Invite.Invite_gen_url.Builder builder = new Invite.Invite_gen_url.Builder(parent);
            return builder;
        }

        public static Invite.Invite_gen_url getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Invite.Invite_gen_url> parser() {
            return PARSER;
        }

        public Parser<Invite.Invite_gen_url> getParserForType() {
            return PARSER;
        }

        public Invite.Invite_gen_url getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Invite.Invite_gen_url.Builder> implements Invite.Invite_gen_urlOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return Invite.internal_static_lorbenix_Invite_gen_url_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Invite.internal_static_lorbenix_Invite_gen_url_fieldAccessorTable.ensureFieldAccessorsInitialized(Invite.Invite_gen_url.class, Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Invite.Invite_gen_url.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Invite.Invite_gen_url.Builder clear() {
                super.clear();
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Invite.internal_static_lorbenix_Invite_gen_url_descriptor;
            }

            public Invite.Invite_gen_url getDefaultInstanceForType() {
                return Invite.Invite_gen_url.getDefaultInstance();
            }

            public Invite.Invite_gen_url build() {
                Invite.Invite_gen_url result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public Invite.Invite_gen_url buildPartial() {
                Invite.Invite_gen_url result = new Invite.Invite_gen_url(this);
                this.onBuilt();
                return result;
            }

            public Invite.Invite_gen_url.Builder clone() {
                return super.clone();
            }

            public Invite.Invite_gen_url.Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            public Invite.Invite_gen_url.Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Invite.Invite_gen_url.Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Invite.Invite_gen_url.Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index, final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Invite.Invite_gen_url.Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            public Invite.Invite_gen_url.Builder mergeFrom(final com.google.protobuf.Message other) {
                if (other instanceof Invite.Invite_gen_url) {
                    return this.mergeFrom((Invite.Invite_gen_url)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Invite.Invite_gen_url.Builder mergeFrom(final Invite.Invite_gen_url other) {
                if (other == Invite.Invite_gen_url.getDefaultInstance()) {
                    return this;
                } else {
                    this.onChanged();
                    return this;
                }
            }

            public Invite.Invite_gen_url.Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                Invite.Invite_gen_url parsedMessage = null;

                try {
                    parsedMessage = Invite.Invite_gen_url.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Invite.Invite_gen_url)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public final Invite.Invite_gen_url.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            public final Invite.Invite_gen_url.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface Invite_gen_urlOrBuilder extends MessageOrBuilder {
    }

    public static final class Invite_gen_url_ack extends GeneratedMessageV3 implements Invite_gen_url_ackOrBuilder {
        public static final int URL_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final Invite_gen_url_ack DEFAULT_INSTANCE = new Invite_gen_url_ack();
        private static final Parser<Invite_gen_url_ack> PARSER = new AbstractParser<Invite_gen_url_ack>() {
            public Invite_gen_url_ack parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Invite_gen_url_ack(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private volatile Object url_;

        private Invite_gen_url_ack(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Invite_gen_url_ack() {
            this.url_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private Invite_gen_url_ack(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.url_ = input.readStringRequireUtf8();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Invite.internal_static_lorbenix_Invite_gen_url_ack_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Invite.internal_static_lorbenix_Invite_gen_url_ack_fieldAccessorTable.ensureFieldAccessorsInitialized(Invite.Invite_gen_url_ack.class, Invite.Invite_gen_url_ack.Builder.class);
        }

        public String getUrl() {
            Object ref = this.url_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.url_ = s;
                return s;
            }
        }

        public ByteString getUrlBytes() {
            Object ref = this.url_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.url_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.getUrlBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.url_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.getUrlBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(1, this.url_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Invite.Invite_gen_url_ack)) {
                return super.equals(obj);
            } else {
                Invite.Invite_gen_url_ack other = (Invite.Invite_gen_url_ack)obj;
                boolean result = true;
                result = result && this.getUrl().equals(other.getUrl());
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptorForType().hashCode();
                hash = hash * 37 + 1;
                hash = hash * 53 + this.getUrl().hashCode();
                hash = hash * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static Invite.Invite_gen_url_ack parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Invite.Invite_gen_url_ack parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Invite.Invite_gen_url_ack parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Invite.Invite_gen_url_ack parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Invite.Invite_gen_url_ack parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Invite.Invite_gen_url_ack parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Invite.Invite_gen_url_ack parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Invite.Invite_gen_url_ack parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Invite.Invite_gen_url_ack parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Invite.Invite_gen_url_ack parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Invite.Invite_gen_url_ack.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Invite.Invite_gen_url_ack.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Invite.Invite_gen_url_ack.Builder newBuilder(final Invite.Invite_gen_url_ack prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Invite.Invite_gen_url_ack.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Invite.Invite_gen_url_ack.Builder() : (new Invite.Invite_gen_url_ack.Builder()).mergeFrom(this);
        }

        protected Invite.Invite_gen_url_ack.Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            Invite.Invite_gen_url_ack.Builder builder = new Invite.Invite_gen_url_ack.Builder(parent);
            return builder;
        }

        public static Invite.Invite_gen_url_ack getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Invite.Invite_gen_url_ack> parser() {
            return PARSER;
        }

        public Parser<Invite.Invite_gen_url_ack> getParserForType() {
            return PARSER;
        }

        public Invite.Invite_gen_url_ack getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Invite.Invite_gen_url_ack.Builder> implements Invite.Invite_gen_url_ackOrBuilder {
            private Object url_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Invite.internal_static_lorbenix_Invite_gen_url_ack_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Invite.internal_static_lorbenix_Invite_gen_url_ack_fieldAccessorTable.ensureFieldAccessorsInitialized(Invite.Invite_gen_url_ack.class, Builder.class);
            }

            private Builder() {
                this.url_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.url_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Invite.Invite_gen_url_ack.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Invite.Invite_gen_url_ack.Builder clear() {
                super.clear();
                this.url_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Invite.internal_static_lorbenix_Invite_gen_url_ack_descriptor;
            }

            public Invite.Invite_gen_url_ack getDefaultInstanceForType() {
                return Invite.Invite_gen_url_ack.getDefaultInstance();
            }

            public Invite.Invite_gen_url_ack build() {
                Invite.Invite_gen_url_ack result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public Invite.Invite_gen_url_ack buildPartial() {
                Invite.Invite_gen_url_ack result = new Invite.Invite_gen_url_ack(this);
                result.url_ = this.url_;
                this.onBuilt();
                return result;
            }

            public Invite.Invite_gen_url_ack.Builder clone() {
                return super.clone();
            }

            public Invite.Invite_gen_url_ack.Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            public Invite.Invite_gen_url_ack.Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Invite.Invite_gen_url_ack.Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Invite.Invite_gen_url_ack.Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index, final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Invite.Invite_gen_url_ack.Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            public Invite.Invite_gen_url_ack.Builder mergeFrom(final com.google.protobuf.Message other) {
                if (other instanceof Invite.Invite_gen_url_ack) {
                    return this.mergeFrom((Invite.Invite_gen_url_ack)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Invite.Invite_gen_url_ack.Builder mergeFrom(final Invite.Invite_gen_url_ack other) {
                if (other == Invite.Invite_gen_url_ack.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getUrl().isEmpty()) {
                        this.url_ = other.url_;
                        this.onChanged();
                    }

                    this.onChanged();
                    return this;
                }
            }

            public Invite.Invite_gen_url_ack.Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                Invite.Invite_gen_url_ack parsedMessage = null;

                try {
                    parsedMessage = Invite.Invite_gen_url_ack.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Invite.Invite_gen_url_ack)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public String getUrl() {
                Object ref = this.url_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.url_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getUrlBytes() {
                Object ref = this.url_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.url_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Invite.Invite_gen_url_ack.Builder setUrl(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.url_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Invite.Invite_gen_url_ack.Builder clearUrl() {
                this.url_ = Invite.Invite_gen_url_ack.getDefaultInstance().getUrl();
                this.onChanged();
                return this;
            }

            public Invite.Invite_gen_url_ack.Builder setUrlBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    Invite.Invite_gen_url_ack.checkByteStringIsUtf8(value);
                    this.url_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public final Invite.Invite_gen_url_ack.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            public final Invite.Invite_gen_url_ack.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface Invite_gen_url_ackOrBuilder extends MessageOrBuilder {
        String getUrl();

        ByteString getUrlBytes();
    }

    public static final class Invite_overview extends GeneratedMessageV3 implements Invite_overviewOrBuilder {
        private static final long serialVersionUID = 0L;
        private static final Invite_overview DEFAULT_INSTANCE = new Invite_overview();
        private static final Parser<Invite_overview> PARSER = new AbstractParser<Invite_overview>() {
            public Invite_overview parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Invite_overview(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;

        private Invite_overview(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Invite_overview() {
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private Invite_overview(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    if (tag == 0 || !input.skipField(tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Invite.internal_static_lorbenix_Invite_overview_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Invite.internal_static_lorbenix_Invite_overview_fieldAccessorTable.ensureFieldAccessorsInitialized(Invite.Invite_overview.class, Invite.Invite_overview.Builder.class);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Invite.Invite_overview)) {
                return super.equals(obj);
            } else {
                return true;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptorForType().hashCode();
                hash = hash * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static Invite.Invite_overview parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Invite.Invite_overview parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Invite.Invite_overview parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Invite.Invite_overview parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Invite.Invite_overview parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Invite.Invite_overview parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Invite.Invite_overview parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Invite.Invite_overview parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Invite.Invite_overview parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Invite.Invite_overview parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Invite.Invite_overview.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Invite.Invite_overview.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Invite.Invite_overview.Builder newBuilder(final Invite.Invite_overview prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Invite.Invite_overview.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Invite.Invite_overview.Builder() : (new Invite.Invite_overview.Builder()).mergeFrom(this);
        }

        protected Invite.Invite_overview.Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            Invite.Invite_overview.Builder builder = new Invite.Invite_overview.Builder(parent);
            return builder;
        }

        public static Invite.Invite_overview getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Invite.Invite_overview> parser() {
            return PARSER;
        }

        public Parser<Invite.Invite_overview> getParserForType() {
            return PARSER;
        }

        public Invite.Invite_overview getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Invite.Invite_overview.Builder> implements Invite.Invite_overviewOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return Invite.internal_static_lorbenix_Invite_overview_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Invite.internal_static_lorbenix_Invite_overview_fieldAccessorTable.ensureFieldAccessorsInitialized(Invite.Invite_overview.class, Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Invite.Invite_overview.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Invite.Invite_overview.Builder clear() {
                super.clear();
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Invite.internal_static_lorbenix_Invite_overview_descriptor;
            }

            public Invite.Invite_overview getDefaultInstanceForType() {
                return Invite.Invite_overview.getDefaultInstance();
            }

            public Invite.Invite_overview build() {
                Invite.Invite_overview result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public Invite.Invite_overview buildPartial() {
                Invite.Invite_overview result = new Invite.Invite_overview(this);
                this.onBuilt();
                return result;
            }

            public Invite.Invite_overview.Builder clone() {
                return super.clone();
            }

            public Invite.Invite_overview.Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            public Invite.Invite_overview.Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Invite.Invite_overview.Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Invite.Invite_overview.Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index, final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Invite.Invite_overview.Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            public Invite.Invite_overview.Builder mergeFrom(final com.google.protobuf.Message other) {
                if (other instanceof Invite.Invite_overview) {
                    return this.mergeFrom((Invite.Invite_overview)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Invite.Invite_overview.Builder mergeFrom(final Invite.Invite_overview other) {
                if (other == Invite.Invite_overview.getDefaultInstance()) {
                    return this;
                } else {
                    this.onChanged();
                    return this;
                }
            }

            public Invite.Invite_overview.Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                Invite.Invite_overview parsedMessage = null;

                try {
                    parsedMessage = Invite.Invite_overview.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Invite.Invite_overview)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public final Invite.Invite_overview.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            public final Invite.Invite_overview.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface Invite_overviewOrBuilder extends MessageOrBuilder {
    }

    public static final class Invite_overview_ack extends GeneratedMessageV3 implements Invite_overview_ackOrBuilder {
        public static final int INVITED_COUNT_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        public static final int REWARD_SUM_FIELD_NUMBER = 2;
        private static final Invite_overview_ack DEFAULT_INSTANCE = new Invite_overview_ack();
        private static final Parser<Invite_overview_ack> PARSER = new AbstractParser<Invite_overview_ack>() {
            public Invite_overview_ack parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Invite_overview_ack(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private int invitedCount_;
        private double rewardSum_;

        private Invite_overview_ack(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Invite_overview_ack() {
            this.invitedCount_ = 0;
            this.rewardSum_ = 0.0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private Invite_overview_ack(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.invitedCount_ = input.readUInt32();
                            break;
                        case 17:
                            this.rewardSum_ = input.readDouble();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Invite.internal_static_lorbenix_Invite_overview_ack_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Invite.internal_static_lorbenix_Invite_overview_ack_fieldAccessorTable.ensureFieldAccessorsInitialized(Invite.Invite_overview_ack.class, Invite.Invite_overview_ack.Builder.class);
        }

        public int getInvitedCount() {
            return this.invitedCount_;
        }

        public double getRewardSum() {
            return this.rewardSum_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.invitedCount_ != 0) {
                output.writeUInt32(1, this.invitedCount_);
            }

            if (this.rewardSum_ != 0.0) {
                output.writeDouble(2, this.rewardSum_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.invitedCount_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(1, this.invitedCount_);
                }

                if (this.rewardSum_ != 0.0) {
                    size += CodedOutputStream.computeDoubleSize(2, this.rewardSum_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Invite.Invite_overview_ack)) {
                return super.equals(obj);
            } else {
                Invite.Invite_overview_ack other = (Invite.Invite_overview_ack)obj;
                boolean result = true;
                result = result && this.getInvitedCount() == other.getInvitedCount();
                result = result && Double.doubleToLongBits(this.getRewardSum()) == Double.doubleToLongBits(other.getRewardSum());
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptorForType().hashCode();
                hash = hash * 37 + 1;
                hash = hash * 53 + this.getInvitedCount();
                hash = hash * 37 + 2;
                hash = hash * 53 + Internal.hashLong(Double.doubleToLongBits(this.getRewardSum()));
                hash = hash * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static Invite.Invite_overview_ack parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Invite.Invite_overview_ack parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Invite.Invite_overview_ack parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Invite.Invite_overview_ack parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Invite.Invite_overview_ack parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Invite.Invite_overview_ack parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Invite.Invite_overview_ack parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Invite.Invite_overview_ack parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Invite.Invite_overview_ack parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Invite.Invite_overview_ack parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Invite.Invite_overview_ack.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Invite.Invite_overview_ack.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Invite.Invite_overview_ack.Builder newBuilder(final Invite.Invite_overview_ack prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Invite.Invite_overview_ack.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Invite.Invite_overview_ack.Builder() : (new Invite.Invite_overview_ack.Builder()).mergeFrom(this);
        }

        protected Invite.Invite_overview_ack.Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            Invite.Invite_overview_ack.Builder builder = new Invite.Invite_overview_ack.Builder(parent);
            return builder;
        }

        public static Invite.Invite_overview_ack getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Invite.Invite_overview_ack> parser() {
            return PARSER;
        }

        public Parser<Invite.Invite_overview_ack> getParserForType() {
            return PARSER;
        }

        public Invite.Invite_overview_ack getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Invite.Invite_overview_ack.Builder> implements Invite.Invite_overview_ackOrBuilder {
            private int invitedCount_;
            private double rewardSum_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Invite.internal_static_lorbenix_Invite_overview_ack_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Invite.internal_static_lorbenix_Invite_overview_ack_fieldAccessorTable.ensureFieldAccessorsInitialized(Invite.Invite_overview_ack.class, Builder.class);
            }

            private Builder() {
                this.invitedCount_ = 0;
                this.rewardSum_ = 0.0;
                this.maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.invitedCount_ = 0;
                this.rewardSum_ = 0.0;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Invite.Invite_overview_ack.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Invite.Invite_overview_ack.Builder clear() {
                super.clear();
                this.invitedCount_ = 0;
                this.rewardSum_ = 0.0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Invite.internal_static_lorbenix_Invite_overview_ack_descriptor;
            }

            public Invite.Invite_overview_ack getDefaultInstanceForType() {
                return Invite.Invite_overview_ack.getDefaultInstance();
            }

            public Invite.Invite_overview_ack build() {
                Invite.Invite_overview_ack result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public Invite.Invite_overview_ack buildPartial() {
                Invite.Invite_overview_ack result = new Invite.Invite_overview_ack(this);
                result.invitedCount_ = this.invitedCount_;
                result.rewardSum_ = this.rewardSum_;
                this.onBuilt();
                return result;
            }

            public Invite.Invite_overview_ack.Builder clone() {
                return super.clone();
            }

            public Invite.Invite_overview_ack.Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            public Invite.Invite_overview_ack.Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Invite.Invite_overview_ack.Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Invite.Invite_overview_ack.Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index, final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Invite.Invite_overview_ack.Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            public Invite.Invite_overview_ack.Builder mergeFrom(final com.google.protobuf.Message other) {
                if (other instanceof Invite.Invite_overview_ack) {
                    return this.mergeFrom((Invite.Invite_overview_ack)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Invite.Invite_overview_ack.Builder mergeFrom(final Invite.Invite_overview_ack other) {
                if (other == Invite.Invite_overview_ack.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getInvitedCount() != 0) {
                        this.setInvitedCount(other.getInvitedCount());
                    }

                    if (other.getRewardSum() != 0.0) {
                        this.setRewardSum(other.getRewardSum());
                    }

                    this.onChanged();
                    return this;
                }
            }

            public Invite.Invite_overview_ack.Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                Invite.Invite_overview_ack parsedMessage = null;

                try {
                    parsedMessage = Invite.Invite_overview_ack.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Invite.Invite_overview_ack)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getInvitedCount() {
                return this.invitedCount_;
            }

            public Invite.Invite_overview_ack.Builder setInvitedCount(final int value) {
                this.invitedCount_ = value;
                this.onChanged();
                return this;
            }

            public Invite.Invite_overview_ack.Builder clearInvitedCount() {
                this.invitedCount_ = 0;
                this.onChanged();
                return this;
            }

            public double getRewardSum() {
                return this.rewardSum_;
            }

            public Invite.Invite_overview_ack.Builder setRewardSum(final double value) {
                this.rewardSum_ = value;
                this.onChanged();
                return this;
            }

            public Invite.Invite_overview_ack.Builder clearRewardSum() {
                this.rewardSum_ = 0.0;
                this.onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public final Invite.Invite_overview_ack.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            public final Invite.Invite_overview_ack.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface Invite_overview_ackOrBuilder extends MessageOrBuilder {
        int getInvitedCount();

        double getRewardSum();
    }

    public static final class Invite_record extends GeneratedMessageV3 implements Invite_recordOrBuilder {
        public static final int PAGE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        public static final int PAGE_SIZE_FIELD_NUMBER = 2;
        private static final Invite_record DEFAULT_INSTANCE = new Invite_record();
        private static final Parser<Invite_record> PARSER = new AbstractParser<Invite_record>() {
            public Invite_record parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Invite_record(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private int page_;
        private int pageSize_;

        private Invite_record(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Invite_record() {
            this.page_ = 0;
            this.pageSize_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private Invite_record(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.page_ = input.readUInt32();
                            break;
                        case 16:
                            this.pageSize_ = input.readUInt32();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Invite.internal_static_lorbenix_Invite_record_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Invite.internal_static_lorbenix_Invite_record_fieldAccessorTable.ensureFieldAccessorsInitialized(Invite.Invite_record.class, Invite.Invite_record.Builder.class);
        }

        public int getPage() {
            return this.page_;
        }

        public int getPageSize() {
            return this.pageSize_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.page_ != 0) {
                output.writeUInt32(1, this.page_);
            }

            if (this.pageSize_ != 0) {
                output.writeUInt32(2, this.pageSize_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.page_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(1, this.page_);
                }

                if (this.pageSize_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(2, this.pageSize_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Invite.Invite_record)) {
                return super.equals(obj);
            } else {
                Invite.Invite_record other = (Invite.Invite_record)obj;
                boolean result = true;
                result = result && this.getPage() == other.getPage();
                result = result && this.getPageSize() == other.getPageSize();
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptorForType().hashCode();
                hash = hash * 37 + 1;
                hash = hash * 53 + this.getPage();
                hash = hash * 37 + 2;
                hash = hash * 53 + this.getPageSize();
                hash = hash * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static Invite.Invite_record parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Invite.Invite_record parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Invite.Invite_record parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Invite.Invite_record parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Invite.Invite_record parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Invite.Invite_record parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Invite.Invite_record parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Invite.Invite_record parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Invite.Invite_record parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Invite.Invite_record parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Invite.Invite_record.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Invite.Invite_record.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Invite.Invite_record.Builder newBuilder(final Invite.Invite_record prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Invite.Invite_record.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Invite.Invite_record.Builder() : (new Invite.Invite_record.Builder()).mergeFrom(this);
        }

        protected Invite.Invite_record.Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            Invite.Invite_record.Builder builder = new Invite.Invite_record.Builder(parent);
            return builder;
        }

        public static Invite.Invite_record getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Invite.Invite_record> parser() {
            return PARSER;
        }

        public Parser<Invite.Invite_record> getParserForType() {
            return PARSER;
        }

        public Invite.Invite_record getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Invite.Invite_record.Builder> implements Invite.Invite_recordOrBuilder {
            private int page_;
            private int pageSize_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Invite.internal_static_lorbenix_Invite_record_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Invite.internal_static_lorbenix_Invite_record_fieldAccessorTable.ensureFieldAccessorsInitialized(Invite.Invite_record.class, Builder.class);
            }

            private Builder() {
                this.page_ = 0;
                this.pageSize_ = 0;
                this.maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.page_ = 0;
                this.pageSize_ = 0;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Invite.Invite_record.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Invite.Invite_record.Builder clear() {
                super.clear();
                this.page_ = 0;
                this.pageSize_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Invite.internal_static_lorbenix_Invite_record_descriptor;
            }

            public Invite.Invite_record getDefaultInstanceForType() {
                return Invite.Invite_record.getDefaultInstance();
            }

            public Invite.Invite_record build() {
                Invite.Invite_record result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public Invite.Invite_record buildPartial() {
                Invite.Invite_record result = new Invite.Invite_record(this);
                result.page_ = this.page_;
                result.pageSize_ = this.pageSize_;
                this.onBuilt();
                return result;
            }

            public Invite.Invite_record.Builder clone() {
                return super.clone();
            }

            public Invite.Invite_record.Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            public Invite.Invite_record.Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Invite.Invite_record.Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Invite.Invite_record.Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index, final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Invite.Invite_record.Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            public Invite.Invite_record.Builder mergeFrom(final com.google.protobuf.Message other) {
                if (other instanceof Invite.Invite_record) {
                    return this.mergeFrom((Invite.Invite_record)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Invite.Invite_record.Builder mergeFrom(final Invite.Invite_record other) {
                if (other == Invite.Invite_record.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getPage() != 0) {
                        this.setPage(other.getPage());
                    }

                    if (other.getPageSize() != 0) {
                        this.setPageSize(other.getPageSize());
                    }

                    this.onChanged();
                    return this;
                }
            }

            public Invite.Invite_record.Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                Invite.Invite_record parsedMessage = null;

                try {
                    parsedMessage = Invite.Invite_record.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Invite.Invite_record)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getPage() {
                return this.page_;
            }

            public Invite.Invite_record.Builder setPage(final int value) {
                this.page_ = value;
                this.onChanged();
                return this;
            }

            public Invite.Invite_record.Builder clearPage() {
                this.page_ = 0;
                this.onChanged();
                return this;
            }

            public int getPageSize() {
                return this.pageSize_;
            }

            public Invite.Invite_record.Builder setPageSize(final int value) {
                this.pageSize_ = value;
                this.onChanged();
                return this;
            }

            public Invite.Invite_record.Builder clearPageSize() {
                this.pageSize_ = 0;
                this.onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public final Invite.Invite_record.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            public final Invite.Invite_record.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface Invite_recordOrBuilder extends MessageOrBuilder {
        int getPage();

        int getPageSize();
    }

    public static final class Invite_record_ack extends GeneratedMessageV3 implements Invite_record_ackOrBuilder {
        public static final int LIST_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        public static final int TOTAL_FIELD_NUMBER = 2;
        private static final Invite_record_ack DEFAULT_INSTANCE = new Invite_record_ack();
        private static final Parser<Invite_record_ack> PARSER = new AbstractParser<Invite_record_ack>() {
            public Invite_record_ack parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Invite_record_ack(input, extensionRegistry);
            }
        };
        private int bitField0_;
        private byte memoizedIsInitialized = -1;
        private List<Invite.Invite_record_info> list_;
        private int total_;

        private Invite_record_ack(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Invite_record_ack() {
            this.list_ = Collections.emptyList();
            this.total_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private Invite_record_ack(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            if ((mutable_bitField0_ & 1) != 1) {
                                this.list_ = new ArrayList<>();
                                mutable_bitField0_ |= 1;
                            }

                            this.list_.add(input.readMessage(Invite.Invite_record_info.parser(), extensionRegistry));
                            break;
                        case 16:
                            this.total_ = input.readUInt32();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 1) == 1) {
                    this.list_ = Collections.unmodifiableList(this.list_);
                }

                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Invite.internal_static_lorbenix_Invite_record_ack_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Invite.internal_static_lorbenix_Invite_record_ack_fieldAccessorTable.ensureFieldAccessorsInitialized(Invite.Invite_record_ack.class, Invite.Invite_record_ack.Builder.class);
        }

        public List<Invite.Invite_record_info> getListList() {
            return this.list_;
        }

        public List<? extends Invite.Invite_record_infoOrBuilder> getListOrBuilderList() {
            return this.list_;
        }

        public int getListCount() {
            return this.list_.size();
        }

        public Invite.Invite_record_info getList(final int index) {
            return this.list_.get(index);
        }

        public Invite.Invite_record_infoOrBuilder getListOrBuilder(final int index) {
            return this.list_.get(index);
        }

        public int getTotal() {
            return this.total_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            for(int i = 0; i < this.list_.size(); ++i) {
                output.writeMessage(1, this.list_.get(i));
            }

            if (this.total_ != 0) {
                output.writeUInt32(2, this.total_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;

                for(int i = 0; i < this.list_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(1, this.list_.get(i));
                }

                if (this.total_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(2, this.total_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Invite.Invite_record_ack)) {
                return super.equals(obj);
            } else {
                Invite.Invite_record_ack other = (Invite.Invite_record_ack)obj;
                boolean result = true;
                result = result && this.getListList().equals(other.getListList());
                result = result && this.getTotal() == other.getTotal();
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptorForType().hashCode();
                if (this.getListCount() > 0) {
                    hash = hash * 37 + 1;
                    hash = hash * 53 + this.getListList().hashCode();
                }

                hash = hash * 37 + 2;
                hash = hash * 53 + this.getTotal();
                hash = hash * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static Invite.Invite_record_ack parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Invite.Invite_record_ack parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Invite.Invite_record_ack parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Invite.Invite_record_ack parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Invite.Invite_record_ack parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Invite.Invite_record_ack parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Invite.Invite_record_ack parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Invite.Invite_record_ack parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Invite.Invite_record_ack parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Invite.Invite_record_ack parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Invite.Invite_record_ack.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Invite.Invite_record_ack.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Invite.Invite_record_ack.Builder newBuilder(final Invite.Invite_record_ack prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Invite.Invite_record_ack.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Invite.Invite_record_ack.Builder() : (new Invite.Invite_record_ack.Builder()).mergeFrom(this);
        }

        protected Invite.Invite_record_ack.Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            Invite.Invite_record_ack.Builder builder = new Invite.Invite_record_ack.Builder(parent);
            return builder;
        }

        public static Invite.Invite_record_ack getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Invite.Invite_record_ack> parser() {
            return PARSER;
        }

        public Parser<Invite.Invite_record_ack> getParserForType() {
            return PARSER;
        }

        public Invite.Invite_record_ack getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Invite.Invite_record_ack.Builder> implements Invite.Invite_record_ackOrBuilder {
            private int bitField0_;
            private RepeatedFieldBuilderV3<Invite.Invite_record_info, Invite.Invite_record_info.Builder, Invite.Invite_record_infoOrBuilder> listBuilder_;
            private List<Invite.Invite_record_info> list_;
            private int total_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Invite.internal_static_lorbenix_Invite_record_ack_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Invite.internal_static_lorbenix_Invite_record_ack_fieldAccessorTable.ensureFieldAccessorsInitialized(Invite.Invite_record_ack.class, Builder.class);
            }

            private Builder() {
                this.list_ = Collections.emptyList();
                this.total_ = 0;
                this.maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.list_ = Collections.emptyList();
                this.total_ = 0;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Invite.Invite_record_ack.alwaysUseFieldBuilders) {
                    this.getListFieldBuilder();
                }

            }

            public Invite.Invite_record_ack.Builder clear() {
                super.clear();
                if (this.listBuilder_ == null) {
                    this.list_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.listBuilder_.clear();
                }

                this.total_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Invite.internal_static_lorbenix_Invite_record_ack_descriptor;
            }

            public Invite.Invite_record_ack getDefaultInstanceForType() {
                return Invite.Invite_record_ack.getDefaultInstance();
            }

            public Invite.Invite_record_ack build() {
                Invite.Invite_record_ack result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public Invite.Invite_record_ack buildPartial() {
                Invite.Invite_record_ack result = new Invite.Invite_record_ack(this);
                int from_bitField0_ = this.bitField0_;
                if (this.listBuilder_ == null) {
                    if ((from_bitField0_ & 1) == 1) {
                        this.list_ = Collections.unmodifiableList(this.list_);
                        this.bitField0_ &= -2;
                    }

                    result.list_ = this.list_;
                } else {
                    result.list_ = this.listBuilder_.build();
                }

                result.total_ = this.total_;
                result.bitField0_ = 0;
                this.onBuilt();
                return result;
            }

            public Invite.Invite_record_ack.Builder clone() {
                return super.clone();
            }

            public Invite.Invite_record_ack.Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            public Invite.Invite_record_ack.Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Invite.Invite_record_ack.Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Invite.Invite_record_ack.Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index, final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Invite.Invite_record_ack.Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            public Invite.Invite_record_ack.Builder mergeFrom(final com.google.protobuf.Message other) {
                if (other instanceof Invite.Invite_record_ack) {
                    return this.mergeFrom((Invite.Invite_record_ack)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Invite.Invite_record_ack.Builder mergeFrom(final Invite.Invite_record_ack other) {
                if (other == Invite.Invite_record_ack.getDefaultInstance()) {
                    return this;
                } else {
                    if (this.listBuilder_ == null) {
                        if (!other.list_.isEmpty()) {
                            if (this.list_.isEmpty()) {
                                this.list_ = other.list_;
                                this.bitField0_ &= -2;
                            } else {
                                this.ensureListIsMutable();
                                this.list_.addAll(other.list_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.list_.isEmpty()) {
                        if (this.listBuilder_.isEmpty()) {
                            this.listBuilder_.dispose();
                            this.listBuilder_ = null;
                            this.list_ = other.list_;
                            this.bitField0_ &= -2;
                            this.listBuilder_ = Invite.Invite_record_ack.alwaysUseFieldBuilders ? this.getListFieldBuilder() : null;
                        } else {
                            this.listBuilder_.addAllMessages(other.list_);
                        }
                    }

                    if (other.getTotal() != 0) {
                        this.setTotal(other.getTotal());
                    }

                    this.onChanged();
                    return this;
                }
            }

            public Invite.Invite_record_ack.Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                Invite.Invite_record_ack parsedMessage = null;

                try {
                    parsedMessage = Invite.Invite_record_ack.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Invite.Invite_record_ack)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            private void ensureListIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.list_ = new ArrayList<>(this.list_);
                    this.bitField0_ |= 1;
                }

            }

            public List<Invite.Invite_record_info> getListList() {
                return this.listBuilder_ == null ? Collections.unmodifiableList(this.list_) : this.listBuilder_.getMessageList();
            }

            public int getListCount() {
                return this.listBuilder_ == null ? this.list_.size() : this.listBuilder_.getCount();
            }

            public Invite.Invite_record_info getList(final int index) {
                return this.listBuilder_ == null ? this.list_.get(index) : this.listBuilder_.getMessage(index);
            }

            public Invite.Invite_record_ack.Builder setList(final int index, final Invite.Invite_record_info value) {
                if (this.listBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureListIsMutable();
                    this.list_.set(index, value);
                    this.onChanged();
                } else {
                    this.listBuilder_.setMessage(index, value);
                }

                return this;
            }

            public Invite.Invite_record_ack.Builder setList(final int index, final Invite.Invite_record_info.Builder builderForValue) {
                if (this.listBuilder_ == null) {
                    this.ensureListIsMutable();
                    this.list_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.listBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public Invite.Invite_record_ack.Builder addList(final Invite.Invite_record_info value) {
                if (this.listBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureListIsMutable();
                    this.list_.add(value);
                    this.onChanged();
                } else {
                    this.listBuilder_.addMessage(value);
                }

                return this;
            }

            public Invite.Invite_record_ack.Builder addList(final int index, final Invite.Invite_record_info value) {
                if (this.listBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureListIsMutable();
                    this.list_.add(index, value);
                    this.onChanged();
                } else {
                    this.listBuilder_.addMessage(index, value);
                }

                return this;
            }

            public Invite.Invite_record_ack.Builder addList(final Invite.Invite_record_info.Builder builderForValue) {
                if (this.listBuilder_ == null) {
                    this.ensureListIsMutable();
                    this.list_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.listBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public Invite.Invite_record_ack.Builder addList(final int index, final Invite.Invite_record_info.Builder builderForValue) {
                if (this.listBuilder_ == null) {
                    this.ensureListIsMutable();
                    this.list_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.listBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public Invite.Invite_record_ack.Builder addAllList(final Iterable<? extends Invite.Invite_record_info> values) {
                if (this.listBuilder_ == null) {
                    this.ensureListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.list_);
                    this.onChanged();
                } else {
                    this.listBuilder_.addAllMessages(values);
                }

                return this;
            }

            public Invite.Invite_record_ack.Builder clearList() {
                if (this.listBuilder_ == null) {
                    this.list_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    this.onChanged();
                } else {
                    this.listBuilder_.clear();
                }

                return this;
            }

            public Invite.Invite_record_ack.Builder removeList(final int index) {
                if (this.listBuilder_ == null) {
                    this.ensureListIsMutable();
                    this.list_.remove(index);
                    this.onChanged();
                } else {
                    this.listBuilder_.remove(index);
                }

                return this;
            }

            public Invite.Invite_record_info.Builder getListBuilder(final int index) {
                return this.getListFieldBuilder().getBuilder(index);
            }

            public Invite.Invite_record_infoOrBuilder getListOrBuilder(final int index) {
                return this.listBuilder_ == null ? this.list_.get(index) : this.listBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends Invite.Invite_record_infoOrBuilder> getListOrBuilderList() {
                return this.listBuilder_ != null ? this.listBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.list_);
            }

            public Invite.Invite_record_info.Builder addListBuilder() {
                return this.getListFieldBuilder().addBuilder(Invite.Invite_record_info.getDefaultInstance());
            }

            public Invite.Invite_record_info.Builder addListBuilder(final int index) {
                return this.getListFieldBuilder().addBuilder(index, Invite.Invite_record_info.getDefaultInstance());
            }

            public List<Invite.Invite_record_info.Builder> getListBuilderList() {
                return this.getListFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<Invite.Invite_record_info, Invite.Invite_record_info.Builder, Invite.Invite_record_infoOrBuilder> getListFieldBuilder() {
                if (this.listBuilder_ == null) {
                    this.listBuilder_ = new RepeatedFieldBuilderV3<>(this.list_, (this.bitField0_ & 1) == 1, this.getParentForChildren(), this.isClean());
                    this.list_ = null;
                }

                return this.listBuilder_;
            }

            public int getTotal() {
                return this.total_;
            }

            public Invite.Invite_record_ack.Builder setTotal(final int value) {
                this.total_ = value;
                this.onChanged();
                return this;
            }

            public Invite.Invite_record_ack.Builder clearTotal() {
                this.total_ = 0;
                this.onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public final Invite.Invite_record_ack.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            public final Invite.Invite_record_ack.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface Invite_record_ackOrBuilder extends MessageOrBuilder {
        Invite.Invite_record_info getList(int index);

        int getListCount();

        List<Invite.Invite_record_info> getListList();

        Invite.Invite_record_infoOrBuilder getListOrBuilder(int index);

        List<? extends Invite.Invite_record_infoOrBuilder> getListOrBuilderList();

        int getTotal();
    }

    public static final class Invite_record_info extends GeneratedMessageV3 implements Invite.Invite_record_infoOrBuilder {
        public static final int AVATAR_FIELD_NUMBER = 4;
        public static final int BATID_FIELD_NUMBER = 2;
        public static final int INVITE_TIME_FIELD_NUMBER = 5;
        public static final int NICK_NAME_FIELD_NUMBER = 3;
        public static final int UID_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final Invite.Invite_record_info DEFAULT_INSTANCE = new Invite.Invite_record_info();
        private static final Parser<Invite.Invite_record_info> PARSER = new AbstractParser<Invite.Invite_record_info>() {
            public Invite.Invite_record_info parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Invite.Invite_record_info(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private volatile Object avatar_;
        private int batId_;
        private long inviteTime_;
        private volatile Object nickName_;
        private int uid_;

        private Invite_record_info(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Invite_record_info() {
            this.uid_ = 0;
            this.batId_ = 0;
            this.nickName_ = "";
            this.avatar_ = "";
            this.inviteTime_ = 0L;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private Invite_record_info(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.uid_ = input.readUInt32();
                            break;
                        case 16:
                            this.batId_ = input.readUInt32();
                            break;
                        case 26:
                            this.nickName_ = input.readStringRequireUtf8();
                            break;
                        case 34:
                            this.avatar_ = input.readStringRequireUtf8();
                            break;
                        case 40:
                            this.inviteTime_ = input.readInt64();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Invite.internal_static_lorbenix_Invite_record_info_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Invite.internal_static_lorbenix_Invite_record_info_fieldAccessorTable.ensureFieldAccessorsInitialized(Invite.Invite_record_info.class, Invite.Invite_record_info.Builder.class);
        }

        public int getUid() {
            return this.uid_;
        }

        public int getBatId() {
            return this.batId_;
        }

        public String getNickName() {
            Object ref = this.nickName_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.nickName_ = s;
                return s;
            }
        }

        public ByteString getNickNameBytes() {
            Object ref = this.nickName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.nickName_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getAvatar() {
            Object ref = this.avatar_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.avatar_ = s;
                return s;
            }
        }

        public ByteString getAvatarBytes() {
            Object ref = this.avatar_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.avatar_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public long getInviteTime() {
            return this.inviteTime_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.uid_ != 0) {
                output.writeUInt32(1, this.uid_);
            }

            if (this.batId_ != 0) {
                output.writeUInt32(2, this.batId_);
            }

            if (!this.getNickNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.nickName_);
            }

            if (!this.getAvatarBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.avatar_);
            }

            if (this.inviteTime_ != 0L) {
                output.writeInt64(5, this.inviteTime_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.uid_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(1, this.uid_);
                }

                if (this.batId_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(2, this.batId_);
                }

                if (!this.getNickNameBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(3, this.nickName_);
                }

                if (!this.getAvatarBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(4, this.avatar_);
                }

                if (this.inviteTime_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(5, this.inviteTime_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Invite.Invite_record_info)) {
                return super.equals(obj);
            } else {
                Invite.Invite_record_info other = (Invite.Invite_record_info)obj;
                boolean result = true;
                result = result && this.getUid() == other.getUid();
                result = result && this.getBatId() == other.getBatId();
                result = result && this.getNickName().equals(other.getNickName());
                result = result && this.getAvatar().equals(other.getAvatar());
                result = result && this.getInviteTime() == other.getInviteTime();
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptorForType().hashCode();
                hash = hash * 37 + 1;
                hash = hash * 53 + this.getUid();
                hash = hash * 37 + 2;
                hash = hash * 53 + this.getBatId();
                hash = hash * 37 + 3;
                hash = hash * 53 + this.getNickName().hashCode();
                hash = hash * 37 + 4;
                hash = hash * 53 + this.getAvatar().hashCode();
                hash = hash * 37 + 5;
                hash = hash * 53 + Internal.hashLong(this.getInviteTime());
                hash = hash * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static Invite.Invite_record_info parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Invite.Invite_record_info parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Invite.Invite_record_info parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Invite.Invite_record_info parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Invite.Invite_record_info parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Invite.Invite_record_info parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Invite.Invite_record_info parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Invite.Invite_record_info parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Invite.Invite_record_info parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Invite.Invite_record_info parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Invite.Invite_record_info.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Invite.Invite_record_info.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Invite.Invite_record_info.Builder newBuilder(final Invite.Invite_record_info prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Invite.Invite_record_info.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Invite.Invite_record_info.Builder() : (new Invite.Invite_record_info.Builder()).mergeFrom(this);
        }

        protected Invite.Invite_record_info.Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            Invite.Invite_record_info.Builder builder = new Invite.Invite_record_info.Builder(parent);
            return builder;
        }

        public static Invite.Invite_record_info getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Invite.Invite_record_info> parser() {
            return PARSER;
        }

        public Parser<Invite.Invite_record_info> getParserForType() {
            return PARSER;
        }

        public Invite.Invite_record_info getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Invite.Invite_record_info.Builder> implements Invite.Invite_record_infoOrBuilder {
            private Object avatar_;
            private int batId_;
            private long inviteTime_;
            private Object nickName_;
            private int uid_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Invite.internal_static_lorbenix_Invite_record_info_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Invite.internal_static_lorbenix_Invite_record_info_fieldAccessorTable.ensureFieldAccessorsInitialized(Invite.Invite_record_info.class, Builder.class);
            }

            private Builder() {
                this.nickName_ = "";
                this.avatar_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.nickName_ = "";
                this.avatar_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Invite.Invite_record_info.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Invite.Invite_record_info.Builder clear() {
                super.clear();
                this.uid_ = 0;
                this.batId_ = 0;
                this.nickName_ = "";
                this.avatar_ = "";
                this.inviteTime_ = 0L;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Invite.internal_static_lorbenix_Invite_record_info_descriptor;
            }

            public Invite.Invite_record_info getDefaultInstanceForType() {
                return Invite.Invite_record_info.getDefaultInstance();
            }

            public Invite.Invite_record_info build() {
                Invite.Invite_record_info result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public Invite.Invite_record_info buildPartial() {
                Invite.Invite_record_info result = new Invite.Invite_record_info(this);
                result.uid_ = this.uid_;
                result.batId_ = this.batId_;
                result.nickName_ = this.nickName_;
                result.avatar_ = this.avatar_;
                result.inviteTime_ = this.inviteTime_;
                this.onBuilt();
                return result;
            }

            public Invite.Invite_record_info.Builder clone() {
                return super.clone();
            }

            public Invite.Invite_record_info.Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            public Invite.Invite_record_info.Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Invite.Invite_record_info.Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Invite.Invite_record_info.Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index, final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Invite.Invite_record_info.Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            public Invite.Invite_record_info.Builder mergeFrom(final com.google.protobuf.Message other) {
                if (other instanceof Invite.Invite_record_info) {
                    return this.mergeFrom((Invite.Invite_record_info)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Invite.Invite_record_info.Builder mergeFrom(final Invite.Invite_record_info other) {
                if (other == Invite.Invite_record_info.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getUid() != 0) {
                        this.setUid(other.getUid());
                    }

                    if (other.getBatId() != 0) {
                        this.setBatId(other.getBatId());
                    }

                    if (!other.getNickName().isEmpty()) {
                        this.nickName_ = other.nickName_;
                        this.onChanged();
                    }

                    if (!other.getAvatar().isEmpty()) {
                        this.avatar_ = other.avatar_;
                        this.onChanged();
                    }

                    if (other.getInviteTime() != 0L) {
                        this.setInviteTime(other.getInviteTime());
                    }

                    this.onChanged();
                    return this;
                }
            }

            public Invite.Invite_record_info.Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                Invite.Invite_record_info parsedMessage = null;

                try {
                    parsedMessage = Invite.Invite_record_info.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Invite.Invite_record_info)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getUid() {
                return this.uid_;
            }

            public Invite.Invite_record_info.Builder setUid(final int value) {
                this.uid_ = value;
                this.onChanged();
                return this;
            }

            public Invite.Invite_record_info.Builder clearUid() {
                this.uid_ = 0;
                this.onChanged();
                return this;
            }

            public int getBatId() {
                return this.batId_;
            }

            public Invite.Invite_record_info.Builder setBatId(final int value) {
                this.batId_ = value;
                this.onChanged();
                return this;
            }

            public Invite.Invite_record_info.Builder clearBatId() {
                this.batId_ = 0;
                this.onChanged();
                return this;
            }

            public String getNickName() {
                Object ref = this.nickName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.nickName_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getNickNameBytes() {
                Object ref = this.nickName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.nickName_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Invite.Invite_record_info.Builder setNickName(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.nickName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Invite.Invite_record_info.Builder clearNickName() {
                this.nickName_ = Invite.Invite_record_info.getDefaultInstance().getNickName();
                this.onChanged();
                return this;
            }

            public Invite.Invite_record_info.Builder setNickNameBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    Invite.Invite_record_info.checkByteStringIsUtf8(value);
                    this.nickName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getAvatar() {
                Object ref = this.avatar_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.avatar_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getAvatarBytes() {
                Object ref = this.avatar_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.avatar_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Invite.Invite_record_info.Builder setAvatar(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.avatar_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Invite.Invite_record_info.Builder clearAvatar() {
                this.avatar_ = Invite.Invite_record_info.getDefaultInstance().getAvatar();
                this.onChanged();
                return this;
            }

            public Invite.Invite_record_info.Builder setAvatarBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    Invite.Invite_record_info.checkByteStringIsUtf8(value);
                    this.avatar_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public long getInviteTime() {
                return this.inviteTime_;
            }

            public Invite.Invite_record_info.Builder setInviteTime(final long value) {
                this.inviteTime_ = value;
                this.onChanged();
                return this;
            }

            public Invite.Invite_record_info.Builder clearInviteTime() {
                this.inviteTime_ = 0L;
                this.onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public final Invite.Invite_record_info.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            public final Invite.Invite_record_info.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface Invite_record_infoOrBuilder extends MessageOrBuilder {
        String getAvatar();

        ByteString getAvatarBytes();

        int getBatId();

        long getInviteTime();

        String getNickName();

        ByteString getNickNameBytes();

        int getUid();
    }
}
