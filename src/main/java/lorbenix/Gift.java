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

public final class Gift {

    private Gift() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static final Descriptors.Descriptor internal_static_lorbenix_send_gift_descriptor;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_send_gift_fieldAccessorTable;

    private static final Descriptors.Descriptor internal_static_lorbenix_send_gift_ack_descriptor;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_send_gift_ack_fieldAccessorTable;

    private static final Descriptors.Descriptor internal_static_lorbenix_get_gift_url_list_descriptor;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_get_gift_url_list_fieldAccessorTable;

    private static final Descriptors.Descriptor internal_static_lorbenix_gift_descriptor;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_gift_fieldAccessorTable;

    private static final Descriptors.Descriptor internal_static_lorbenix_gift_list_descriptor;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_gift_list_fieldAccessorTable;

    private static final Descriptors.Descriptor internal_static_lorbenix_send_live_gift_descriptor;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_send_live_gift_fieldAccessorTable;

    private static final Descriptors.Descriptor internal_static_lorbenix_send_live_gift_ack_descriptor;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_send_live_gift_ack_fieldAccessorTable;

    private static final Descriptors.Descriptor internal_static_lorbenix_receive_live_gift_descriptor;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_lorbenix_receive_live_gift_fieldAccessorTable;

    private static Descriptors.FileDescriptor descriptor;

    static {
        final String[] descriptorData = { "\n\ngift.proto\u0012\u000bbatprotobuf\"G\n\tsend_gift\u0012\n\n\u0002to\u0018\u0001 \u0001(\r\u0012\u000f\n\u0007gift_id\u0018\u0002 \u0001(\r\u0012\u0011\n\tpeer_type\u0018\u0003 \u0001(\r\u0012\n\n\u0002fp\u0018\u0004 \u0001(\t\"\u001b\n\rsend_gift_ack\u0012\n\n\u0002fp\u0018\u0001 \u0001(\t\"0\n\u0011get_gift_url_list\u0012\f\n\u0004page\u0018\u0001 \u0001(\r\u0012\r\n\u0005limit\u0018\u0002 \u0001(\r\"J\n\u0004gift\u0012\u000b\n\u0003url\u0018\u0001 \u0001(\t\u0012\n\n\u0002id\u0018\u0002 \u0001(\r\u0012\f\n\u0004name\u0018\u0003 \u0001(\t\u0012\r\n\u0005price\u0018\u0004 \u0001(\r\u0012\f\n\u0004desc\u0018\u0005 \u0001(\t\";\n\tgift_list\u0012\u001f\n\u0004list\u0018\u0001 \u0003(\u000b2\u0011.batprotobuf.gift\u0012\r\n\u0005total\u0018\u0002 \u0001(\r\"9\n\u000esend_live_gift\u0012\n\n\u0002to\u0018\u0001 \u0001(\r\u0012\u000f\n\u0007gift_id\u0018\u0002 \u0001(\r\u0012\n\n\u0002fp\u0018\u0003 \u0001(\t\" \n\u0012send_live_gift_ack\u0012\n\n\u0002fp\u0018\u0003 \u0001(\t\"W\n\u0011receive_live_gift\u0012\n\n\u0002id\u0018\u0001 \u0001(\r\u0012\u000b\n\u0003url\u0018\u0002 \u0001(\t\u0012\r\n\u0005price\u0018\u0003 \u0001(\r\u0012\f\n\u0004name\u0018\u0004 \u0001(\t\u0012\f\n\u0004desc\u0018\u0005 \u0001(\tB#Z!bat_common/protobuffs/batprotobufb\u0006proto3" };
        final Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(final Descriptors.FileDescriptor root) {
                Gift.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {},
                assigner);
        final int n0 = 0;
        internal_static_lorbenix_send_gift_descriptor = getDescriptor().getMessageTypes().get(n0);
        final String[] s0 = { "To", "GiftId", "PeerType", "Fp" };
        internal_static_lorbenix_send_gift_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_lorbenix_send_gift_descriptor, s0);
        final int n2 = 1;
        internal_static_lorbenix_send_gift_ack_descriptor = getDescriptor().getMessageTypes().get(n2);
        final String[] s2 = { "Fp" };
        internal_static_lorbenix_send_gift_ack_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_lorbenix_send_gift_ack_descriptor, s2);
        final int n3 = 2;
        internal_static_lorbenix_get_gift_url_list_descriptor = getDescriptor().getMessageTypes().get(n3);
        final String[] s3 = { "Page", "Limit" };
        internal_static_lorbenix_get_gift_url_list_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_lorbenix_get_gift_url_list_descriptor, s3);
        final int n4 = 3;
        internal_static_lorbenix_gift_descriptor = getDescriptor().getMessageTypes().get(n4);
        final String[] s4 = { "Url", "Id", "Name", "Price", "Desc" };
        internal_static_lorbenix_gift_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_lorbenix_gift_descriptor, s4);
        final int n5 = 4;
        internal_static_lorbenix_gift_list_descriptor = getDescriptor().getMessageTypes().get(n5);
        final String[] s5 = { "List", "Total" };
        internal_static_lorbenix_gift_list_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_lorbenix_gift_list_descriptor, s5);
        final int n6 = 5;
        internal_static_lorbenix_send_live_gift_descriptor = getDescriptor().getMessageTypes().get(n6);
        final String[] s6 = { "To", "GiftId", "Fp" };
        internal_static_lorbenix_send_live_gift_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_lorbenix_send_live_gift_descriptor, s6);
        final int n7 = 6;
        internal_static_lorbenix_send_live_gift_ack_descriptor = getDescriptor().getMessageTypes().get(n7);
        final String[] s7 = { "Fp" };
        internal_static_lorbenix_send_live_gift_ack_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_lorbenix_send_live_gift_ack_descriptor, s7);
        final int n8 = 7;
        internal_static_lorbenix_receive_live_gift_descriptor = getDescriptor().getMessageTypes().get(n8);
        final String[] s8 = { "Id", "Url", "Price", "Name", "Desc" };
        internal_static_lorbenix_receive_live_gift_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_lorbenix_receive_live_gift_descriptor, s8);
    }

    public interface gift_listOrBuilder extends MessageOrBuilder {
        List<gift> getListList();

        gift getList(final int p0);

        int getListCount();

        List<? extends giftOrBuilder> getListOrBuilderList();

        giftOrBuilder getListOrBuilder(final int p0);

        int getTotal();
    }

    public interface giftOrBuilder extends MessageOrBuilder {
        String getUrl();

        ByteString getUrlBytes();

        int getId();

        String getName();

        ByteString getNameBytes();

        int getPrice();

        String getDesc();

        ByteString getDescBytes();
    }

    public interface get_gift_url_listOrBuilder extends MessageOrBuilder {
        int getPage();

        int getLimit();
    }

    public interface receive_live_giftOrBuilder extends MessageOrBuilder {
        int getId();

        String getUrl();

        ByteString getUrlBytes();

        int getPrice();

        String getName();

        ByteString getNameBytes();

        String getDesc();

        ByteString getDescBytes();
    }

    public interface send_gift_ackOrBuilder extends MessageOrBuilder {
        String getFp();

        ByteString getFpBytes();
    }

    public interface send_giftOrBuilder extends MessageOrBuilder {
        int getTo();

        int getGiftId();

        int getPeerType();

        String getFp();

        ByteString getFpBytes();
    }

    public interface send_live_giftOrBuilder extends MessageOrBuilder {
        int getTo();

        int getGiftId();

        String getFp();

        ByteString getFpBytes();
    }

    public interface send_live_gift_ackOrBuilder extends MessageOrBuilder {
        String getFp();

        ByteString getFpBytes();
    }

    public static final class gift_list extends GeneratedMessageV3 implements gift_listOrBuilder {
        private static final long serialVersionUID = 0L;

        public static final int LIST_FIELD_NUMBER = 1;
        private List<gift> list_;

        public static final int TOTAL_FIELD_NUMBER = 2;
        private int total_;

        private gift_list(final GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private gift_list() {
            this.memoizedIsInitialized = -1;
            this.list_ = Collections.emptyList();
            this.total_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private gift_list(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            int mutable_bitField0_ = 0;
            try {
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                    case 0: {
                        done = true;
                        continue;
                    }
                    case 10: {
                        if ((mutable_bitField0_ & 0x1) != 0x1) {
                            this.list_ = new ArrayList<gift>();
                            mutable_bitField0_ |= 0x1;
                        }
                        this.list_.add(input.readMessage(gift.parser(), extensionRegistry));
                        continue;
                    }
                    case 16: {
                        this.total_ = input.readUInt32();
                        continue;
                    }
                    default: {
                        if (!input.skipField(tag)) {
                            done = true;
                            continue;
                        }
                        continue;
                    }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 0x1) == 0x1) {
                    this.list_ = Collections.unmodifiableList((List<? extends gift>) this.list_);
                }
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Gift.internal_static_lorbenix_gift_list_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Gift.internal_static_lorbenix_gift_list_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(gift_list.class, Builder.class);
        }

        @Override
        public List<gift> getListList() {
            return this.list_;
        }

        @Override
        public List<? extends giftOrBuilder> getListOrBuilderList() {
            return this.list_;
        }

        @Override
        public int getListCount() {
            return this.list_.size();
        }

        @Override
        public gift getList(final int index) {
            return this.list_.get(index);
        }

        @Override
        public giftOrBuilder getListOrBuilder(final int index) {
            return this.list_.get(index);
        }

        @Override
        public int getTotal() {
            return this.total_;
        }

        @Override
        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.list_.size(); ++i) {
                output.writeMessage(1, this.list_.get(i));
            }
            if (this.total_ != 0) {
                output.writeUInt32(2, this.total_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            for (int i = 0; i < this.list_.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(1, this.list_.get(i));
            }
            if (this.total_ != 0) {
                size += CodedOutputStream.computeUInt32Size(2, this.total_);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof gift_list)) {
                return super.equals(obj);
            }
            final gift_list other = (gift_list) obj;
            return this.getListList().equals(other.getListList()) && this.getTotal() == other.getTotal();
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779;
            hash = hash + getDescriptorForType().hashCode();
            if (this.getListCount() > 0) {
                hash = hash * 37 + 1;
                hash = hash * 53 + this.getListList().hashCode();
            }
            hash = hash * 37 + 2;
            hash = hash * 53 + this.getTotal();
            hash = hash * 29 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        public static gift_list parseFrom(final ByteString data)
                throws InvalidProtocolBufferException {
            return gift_list.PARSER.parseFrom(data);
        }

        public static gift_list parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return gift_list.PARSER.parseFrom(data, extensionRegistry);
        }

        public static gift_list parseFrom(final byte[] data)
                throws InvalidProtocolBufferException {
            return gift_list.PARSER.parseFrom(data);
        }

        public static gift_list parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return gift_list.PARSER.parseFrom(data, extensionRegistry);
        }

        public static gift_list parseFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(gift_list.PARSER, input);
        }

        public static gift_list parseFrom(final InputStream input,
                final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(gift_list.PARSER, input, extensionRegistry);
        }

        public static gift_list parseDelimitedFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(gift_list.PARSER, input);
        }

        public static gift_list parseDelimitedFrom(final InputStream input,
                final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(gift_list.PARSER, input, extensionRegistry);
        }

        public static gift_list parseFrom(final CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(gift_list.PARSER, input);
        }

        public static gift_list parseFrom(final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(gift_list.PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return gift_list.DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(final gift_list prototype) {
            return gift_list.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return (this == gift_list.DEFAULT_INSTANCE) ? new Builder() : new Builder()
                    .mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            final Builder builder = new Builder(parent);
            return builder;
        }

        public static gift_list getDefaultInstance() {
            return gift_list.DEFAULT_INSTANCE;
        }

        public static Parser<gift_list> parser() {
            return gift_list.PARSER;
        }

        @Override
        public Parser<gift_list> getParserForType() {
            return gift_list.PARSER;
        }

        @Override
        public gift_list getDefaultInstanceForType() {
            return gift_list.DEFAULT_INSTANCE;
        }

        private static final gift_list DEFAULT_INSTANCE;

        private static final Parser<gift_list> PARSER;

        private int bitField0_;
        private byte memoizedIsInitialized;

        static {
            DEFAULT_INSTANCE = new gift_list();
            PARSER = new AbstractParser<gift_list>() {
                @Override
                public gift_list parsePartialFrom(final CodedInputStream input,
                        final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new gift_list(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements gift_listOrBuilder {
            private int bitField0_;

            private List<gift> list_;
            private RepeatedFieldBuilderV3<gift, gift.Builder, giftOrBuilder> listBuilder_;

            private int total_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Gift.internal_static_lorbenix_gift_list_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Gift.internal_static_lorbenix_gift_list_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(gift_list.class, Builder.class);
            }

            private Builder() {
                super(null);
                this.list_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.list_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (gift_list.alwaysUseFieldBuilders) {
                    this.getListFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                if (this.listBuilder_ == null) {
                    this.list_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFE;
                } else {
                    this.listBuilder_.clear();
                }
                this.total_ = 0;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Gift.internal_static_lorbenix_gift_list_descriptor;
            }

            @Override
            public gift_list getDefaultInstanceForType() {
                return gift_list.getDefaultInstance();
            }

            @Override
            public gift_list build() {
                final gift_list result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public gift_list buildPartial() {
                final gift_list result = new gift_list(this);
                final int bitField0_ = this.bitField0_;
                if (this.listBuilder_ == null) {
                    if ((bitField0_ & 0x1) == 0x1) {
                        this.list_ = Collections.unmodifiableList((List<? extends gift>) this.list_);
                        this.bitField0_ &= 0xFFFFFFFE;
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

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index,
                    final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(final com.google.protobuf.Message other) {
                if (other instanceof gift_list) {
                    return this.mergeFrom((gift_list) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(final gift_list other) {
                if (other == gift_list.getDefaultInstance()) {
                    return this;
                }
                if (this.listBuilder_ == null) {
                    if (!other.list_.isEmpty()) {
                        if (this.list_.isEmpty()) {
                            this.list_ = other.list_;
                            this.bitField0_ &= 0xFFFFFFFE;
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
                        this.bitField0_ &= 0xFFFFFFFE;
                        this.listBuilder_ = (gift_list.alwaysUseFieldBuilders ? this.getListFieldBuilder()
                                : null);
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

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                gift_list parsedMessage = null;
                try {
                    parsedMessage = gift_list.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (gift_list) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private void ensureListIsMutable() {
                if ((this.bitField0_ & 0x1) != 0x1) {
                    this.list_ = new ArrayList<gift>(this.list_);
                    this.bitField0_ |= 0x1;
                }
            }

            @Override
            public List<gift> getListList() {
                if (this.listBuilder_ == null) {
                    return Collections.unmodifiableList((List<? extends gift>) this.list_);
                }
                return this.listBuilder_.getMessageList();
            }

            @Override
            public int getListCount() {
                if (this.listBuilder_ == null) {
                    return this.list_.size();
                }
                return this.listBuilder_.getCount();
            }

            @Override
            public gift getList(final int index) {
                if (this.listBuilder_ == null) {
                    return this.list_.get(index);
                }
                return this.listBuilder_.getMessage(index);
            }

            public Builder setList(final int index, final gift value) {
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

            public Builder setList(final int index, final gift.Builder builderForValue) {
                if (this.listBuilder_ == null) {
                    this.ensureListIsMutable();
                    this.list_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.listBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addList(final gift value) {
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

            public Builder addList(final int index, final gift value) {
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

            public Builder addList(final gift.Builder builderForValue) {
                if (this.listBuilder_ == null) {
                    this.ensureListIsMutable();
                    this.list_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.listBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addList(final int index, final gift.Builder builderForValue) {
                if (this.listBuilder_ == null) {
                    this.ensureListIsMutable();
                    this.list_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.listBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllList(final Iterable<? extends gift> values) {
                if (this.listBuilder_ == null) {
                    this.ensureListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.list_);
                    this.onChanged();
                } else {
                    this.listBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearList() {
                if (this.listBuilder_ == null) {
                    this.list_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFE;
                    this.onChanged();
                } else {
                    this.listBuilder_.clear();
                }
                return this;
            }

            public Builder removeList(final int index) {
                if (this.listBuilder_ == null) {
                    this.ensureListIsMutable();
                    this.list_.remove(index);
                    this.onChanged();
                } else {
                    this.listBuilder_.remove(index);
                }
                return this;
            }

            public gift.Builder getListBuilder(final int index) {
                return this.getListFieldBuilder().getBuilder(index);
            }

            @Override
            public giftOrBuilder getListOrBuilder(final int index) {
                if (this.listBuilder_ == null) {
                    return this.list_.get(index);
                }
                return this.listBuilder_.getMessageOrBuilder(index);
            }

            @Override
            public List<? extends giftOrBuilder> getListOrBuilderList() {
                if (this.listBuilder_ != null) {
                    return this.listBuilder_.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList((List<? extends giftOrBuilder>) this.list_);
            }

            public gift.Builder addListBuilder() {
                return this.getListFieldBuilder().addBuilder(gift.getDefaultInstance());
            }

            public gift.Builder addListBuilder(final int index) {
                return this.getListFieldBuilder().addBuilder(index, gift.getDefaultInstance());
            }

            public List<gift.Builder> getListBuilderList() {
                return this.getListFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<gift, gift.Builder, giftOrBuilder> getListFieldBuilder() {
                if (this.listBuilder_ == null) {
                    this.listBuilder_ = new RepeatedFieldBuilderV3<gift, gift.Builder, giftOrBuilder>(
                            this.list_, (this.bitField0_ & 0x1) == 0x1, this.getParentForChildren(),
                            this.isClean());
                    this.list_ = null;
                }
                return this.listBuilder_;
            }

            @Override
            public int getTotal() {
                return this.total_;
            }

            public Builder setTotal(final int value) {
                this.total_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearTotal() {
                this.total_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public static final class gift extends GeneratedMessageV3 implements giftOrBuilder {
        private static final long serialVersionUID = 0L;

        public static final int URL_FIELD_NUMBER = 1;
        private volatile Object url_;

        public static final int ID_FIELD_NUMBER = 2;
        private int id_;

        public static final int NAME_FIELD_NUMBER = 3;
        private volatile Object name_;

        public static final int PRICE_FIELD_NUMBER = 4;
        private int price_;

        public static final int DESC_FIELD_NUMBER = 5;
        private volatile Object desc_;

        private gift(final GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private gift() {
            this.memoizedIsInitialized = -1;
            this.url_ = "";
            this.id_ = 0;
            this.name_ = "";
            this.price_ = 0;
            this.desc_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private gift(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                    case 0: {
                        done = true;
                        continue;
                    }
                    case 10: {
                        this.url_ = input.readStringRequireUtf8();
                        continue;
                    }
                    case 16: {
                        this.id_ = input.readUInt32();
                        continue;
                    }
                    case 26: {
                        this.name_ = input.readStringRequireUtf8();
                        continue;
                    }
                    case 32: {
                        this.price_ = input.readUInt32();
                        continue;
                    }
                    case 42: {
                        this.desc_ = input.readStringRequireUtf8();
                        continue;
                    }
                    default: {
                        if (!input.skipField(tag)) {
                            done = true;
                            continue;
                        }
                        continue;
                    }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Gift.internal_static_lorbenix_gift_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Gift.internal_static_lorbenix_gift_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(gift.class, Builder.class);
        }

        @Override
        public String getUrl() {
            final Object ref = this.url_;
            if (ref instanceof String) {
                return (String) ref;
            }
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            this.url_ = s;
            return s;
        }

        @Override
        public ByteString getUrlBytes() {
            final Object ref = this.url_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.url_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public int getId() {
            return this.id_;
        }

        @Override
        public String getName() {
            final Object ref = this.name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            this.name_ = s;
            return s;
        }

        @Override
        public ByteString getNameBytes() {
            final Object ref = this.name_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.name_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public int getPrice() {
            return this.price_;
        }

        @Override
        public String getDesc() {
            final Object ref = this.desc_;
            if (ref instanceof String) {
                return (String) ref;
            }
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            this.desc_ = s;
            return s;
        }

        @Override
        public ByteString getDescBytes() {
            final Object ref = this.desc_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.desc_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            if (!this.getUrlBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.url_);
            }
            if (this.id_ != 0) {
                output.writeUInt32(2, this.id_);
            }
            if (!this.getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.name_);
            }
            if (this.price_ != 0) {
                output.writeUInt32(4, this.price_);
            }
            if (!this.getDescBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.desc_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!this.getUrlBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, this.url_);
            }
            if (this.id_ != 0) {
                size += CodedOutputStream.computeUInt32Size(2, this.id_);
            }
            if (!this.getNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, this.name_);
            }
            if (this.price_ != 0) {
                size += CodedOutputStream.computeUInt32Size(4, this.price_);
            }
            if (!this.getDescBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, this.desc_);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof gift)) {
                return super.equals(obj);
            }
            final gift other = (gift) obj;
            return this.getUrl().equals(other.getUrl()) && this.getId() == other.getId()
                    && this.getName().equals(other.getName()) && this.getPrice() == other.getPrice()
                    && this.getDesc().equals(other.getDesc());
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779;
            hash = hash + getDescriptorForType().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + this.getUrl().hashCode();
            hash = hash * 37 + 2;
            hash = hash * 53 + this.getId();
            hash = hash * 37 + 3;
            hash = hash * 53 + this.getName().hashCode();
            hash = hash * 37 + 4;
            hash = hash * 53 + this.getPrice();
            hash = hash * 37 + 5;
            hash = hash * 53 + this.getDesc().hashCode();
            hash = hash * 29 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        public static gift parseFrom(final ByteString data)
                throws InvalidProtocolBufferException {
            return gift.PARSER.parseFrom(data);
        }

        public static gift parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return gift.PARSER.parseFrom(data, extensionRegistry);
        }

        public static gift parseFrom(final byte[] data)
                throws InvalidProtocolBufferException {
            return gift.PARSER.parseFrom(data);
        }

        public static gift parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return gift.PARSER.parseFrom(data, extensionRegistry);
        }

        public static gift parseFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(gift.PARSER, input);
        }

        public static gift parseFrom(final InputStream input,
                final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(gift.PARSER, input, extensionRegistry);
        }

        public static gift parseDelimitedFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(gift.PARSER, input);
        }

        public static gift parseDelimitedFrom(final InputStream input,
                final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(gift.PARSER, input, extensionRegistry);
        }

        public static gift parseFrom(final CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(gift.PARSER, input);
        }

        public static gift parseFrom(final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(gift.PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return gift.DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(final gift prototype) {
            return gift.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return (this == gift.DEFAULT_INSTANCE) ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            final Builder builder = new Builder(parent);
            return builder;
        }

        public static gift getDefaultInstance() {
            return gift.DEFAULT_INSTANCE;
        }

        public static Parser<gift> parser() {
            return gift.PARSER;
        }

        @Override
        public Parser<gift> getParserForType() {
            return gift.PARSER;
        }

        @Override
        public gift getDefaultInstanceForType() {
            return gift.DEFAULT_INSTANCE;
        }

        private static final gift DEFAULT_INSTANCE;

        private static final Parser<gift> PARSER;

        private byte memoizedIsInitialized;

        static {
            DEFAULT_INSTANCE = new gift();
            PARSER = new AbstractParser<gift>() {
                @Override
                public gift parsePartialFrom(final CodedInputStream input,
                        final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new gift(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements giftOrBuilder {
            private Object url_;

            private int id_;

            private Object name_;

            private int price_;

            private Object desc_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Gift.internal_static_lorbenix_gift_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Gift.internal_static_lorbenix_gift_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(gift.class, Builder.class);
            }

            private Builder() {
                super(null);
                this.url_ = "";
                this.name_ = "";
                this.desc_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.url_ = "";
                this.name_ = "";
                this.desc_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (gift.alwaysUseFieldBuilders) {}
            }

            @Override
            public Builder clear() {
                super.clear();
                this.url_ = "";
                this.id_ = 0;
                this.name_ = "";
                this.price_ = 0;
                this.desc_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Gift.internal_static_lorbenix_gift_descriptor;
            }

            @Override
            public gift getDefaultInstanceForType() {
                return gift.getDefaultInstance();
            }

            @Override
            public gift build() {
                final gift result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public gift buildPartial() {
                final gift result = new gift(this);
                result.url_ = this.url_;
                result.id_ = this.id_;
                result.name_ = this.name_;
                result.price_ = this.price_;
                result.desc_ = this.desc_;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index,
                    final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(final com.google.protobuf.Message other) {
                if (other instanceof gift) {
                    return this.mergeFrom((gift) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(final gift other) {
                if (other == gift.getDefaultInstance()) {
                    return this;
                }
                if (!other.getUrl().isEmpty()) {
                    this.url_ = other.url_;
                    this.onChanged();
                }
                if (other.getId() != 0) {
                    this.setId(other.getId());
                }
                if (!other.getName().isEmpty()) {
                    this.name_ = other.name_;
                    this.onChanged();
                }
                if (other.getPrice() != 0) {
                    this.setPrice(other.getPrice());
                }
                if (!other.getDesc().isEmpty()) {
                    this.desc_ = other.desc_;
                    this.onChanged();
                }
                this.onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                gift parsedMessage = null;
                try {
                    parsedMessage = gift.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (gift) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public String getUrl() {
                final Object ref = this.url_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString) ref;
                    final String s = bs.toStringUtf8();
                    this.url_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getUrlBytes() {
                final Object ref = this.url_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.url_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setUrl(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.url_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearUrl() {
                this.url_ = gift.getDefaultInstance().getUrl();
                this.onChanged();
                return this;
            }

            public Builder setUrlBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.url_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public int getId() {
                return this.id_;
            }

            public Builder setId(final int value) {
                this.id_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearId() {
                this.id_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public String getName() {
                final Object ref = this.name_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString) ref;
                    final String s = bs.toStringUtf8();
                    this.name_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getNameBytes() {
                final Object ref = this.name_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.name_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setName(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.name_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearName() {
                this.name_ = gift.getDefaultInstance().getName();
                this.onChanged();
                return this;
            }

            public Builder setNameBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.name_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public int getPrice() {
                return this.price_;
            }

            public Builder setPrice(final int value) {
                this.price_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearPrice() {
                this.price_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public String getDesc() {
                final Object ref = this.desc_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString) ref;
                    final String s = bs.toStringUtf8();
                    this.desc_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getDescBytes() {
                final Object ref = this.desc_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.desc_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setDesc(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.desc_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearDesc() {
                this.desc_ = gift.getDefaultInstance().getDesc();
                this.onChanged();
                return this;
            }

            public Builder setDescBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.desc_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public static final class get_gift_url_list extends GeneratedMessageV3 implements get_gift_url_listOrBuilder {
        private static final long serialVersionUID = 0L;

        public static final int PAGE_FIELD_NUMBER = 1;
        private int page_;

        public static final int LIMIT_FIELD_NUMBER = 2;
        private int limit_;

        private get_gift_url_list(final GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private get_gift_url_list() {
            this.memoizedIsInitialized = -1;
            this.page_ = 0;
            this.limit_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private get_gift_url_list(final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                    case 0: {
                        done = true;
                        continue;
                    }
                    case 8: {
                        this.page_ = input.readUInt32();
                        continue;
                    }
                    case 16: {
                        this.limit_ = input.readUInt32();
                        continue;
                    }
                    default: {
                        if (!input.skipField(tag)) {
                            done = true;
                            continue;
                        }
                        continue;
                    }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Gift.internal_static_lorbenix_get_gift_url_list_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Gift.internal_static_lorbenix_get_gift_url_list_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(get_gift_url_list.class,
                            Builder.class);
        }

        @Override
        public int getPage() {
            return this.page_;
        }

        @Override
        public int getLimit() {
            return this.limit_;
        }

        @Override
        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            if (this.page_ != 0) {
                output.writeUInt32(1, this.page_);
            }
            if (this.limit_ != 0) {
                output.writeUInt32(2, this.limit_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.page_ != 0) {
                size += CodedOutputStream.computeUInt32Size(1, this.page_);
            }
            if (this.limit_ != 0) {
                size += CodedOutputStream.computeUInt32Size(2, this.limit_);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof get_gift_url_list)) {
                return super.equals(obj);
            }
            final get_gift_url_list other = (get_gift_url_list) obj;
            return this.getPage() == other.getPage() && this.getLimit() == other.getLimit();
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779;
            hash = hash + getDescriptorForType().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + this.getPage();
            hash = hash * 37 + 2;
            hash = hash * 53 + this.getLimit();
            hash = hash * 29 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        public static get_gift_url_list parseFrom(final ByteString data)
                throws InvalidProtocolBufferException {
            return get_gift_url_list.PARSER.parseFrom(data);
        }

        public static get_gift_url_list parseFrom(final ByteString data,
                final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return get_gift_url_list.PARSER.parseFrom(data, extensionRegistry);
        }

        public static get_gift_url_list parseFrom(final byte[] data)
                throws InvalidProtocolBufferException {
            return get_gift_url_list.PARSER.parseFrom(data);
        }

        public static get_gift_url_list parseFrom(final byte[] data,
                final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return get_gift_url_list.PARSER.parseFrom(data, extensionRegistry);
        }

        public static get_gift_url_list parseFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    get_gift_url_list.PARSER, input);
        }

        public static get_gift_url_list parseFrom(
                final InputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    get_gift_url_list.PARSER, input, extensionRegistry);
        }

        public static get_gift_url_list parseDelimitedFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(
                    get_gift_url_list.PARSER, input);
        }

        public static get_gift_url_list parseDelimitedFrom(
                final InputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(
                    get_gift_url_list.PARSER, input, extensionRegistry);
        }

        public static get_gift_url_list parseFrom(final CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    get_gift_url_list.PARSER, input);
        }

        public static get_gift_url_list parseFrom(
                final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    get_gift_url_list.PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return get_gift_url_list.DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(final get_gift_url_list prototype) {
            return get_gift_url_list.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return (this == get_gift_url_list.DEFAULT_INSTANCE) ? new Builder()
                    : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            final Builder builder = new Builder(parent);
            return builder;
        }

        public static get_gift_url_list getDefaultInstance() {
            return get_gift_url_list.DEFAULT_INSTANCE;
        }

        public static Parser<get_gift_url_list> parser() {
            return get_gift_url_list.PARSER;
        }

        @Override
        public Parser<get_gift_url_list> getParserForType() {
            return get_gift_url_list.PARSER;
        }

        @Override
        public get_gift_url_list getDefaultInstanceForType() {
            return get_gift_url_list.DEFAULT_INSTANCE;
        }

        private static final get_gift_url_list DEFAULT_INSTANCE;

        private static final Parser<get_gift_url_list> PARSER;

        private byte memoizedIsInitialized;

        static {
            DEFAULT_INSTANCE = new get_gift_url_list();
            PARSER = new AbstractParser<get_gift_url_list>() {
                @Override
                public get_gift_url_list parsePartialFrom(final CodedInputStream input,
                        final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new get_gift_url_list(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements get_gift_url_listOrBuilder {
            private int page_;

            private int limit_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Gift.internal_static_lorbenix_get_gift_url_list_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Gift.internal_static_lorbenix_get_gift_url_list_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(get_gift_url_list.class,
                                Builder.class);
            }

            private Builder() {
                super(null);
                this.maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (get_gift_url_list.alwaysUseFieldBuilders) {}
            }

            @Override
            public Builder clear() {
                super.clear();
                this.page_ = 0;
                this.limit_ = 0;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Gift.internal_static_lorbenix_get_gift_url_list_descriptor;
            }

            @Override
            public get_gift_url_list getDefaultInstanceForType() {
                return get_gift_url_list.getDefaultInstance();
            }

            @Override
            public get_gift_url_list build() {
                final get_gift_url_list result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public get_gift_url_list buildPartial() {
                final get_gift_url_list result = new get_gift_url_list(this);
                result.page_ = this.page_;
                result.limit_ = this.limit_;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index,
                    final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(final com.google.protobuf.Message other) {
                if (other instanceof get_gift_url_list) {
                    return this.mergeFrom((get_gift_url_list) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(final get_gift_url_list other) {
                if (other == get_gift_url_list.getDefaultInstance()) {
                    return this;
                }
                if (other.getPage() != 0) {
                    this.setPage(other.getPage());
                }
                if (other.getLimit() != 0) {
                    this.setLimit(other.getLimit());
                }
                this.onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry) throws IOException {
                get_gift_url_list parsedMessage = null;
                try {
                    parsedMessage = get_gift_url_list.PARSER
                            .parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (get_gift_url_list) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public int getPage() {
                return this.page_;
            }

            public Builder setPage(final int value) {
                this.page_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearPage() {
                this.page_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public int getLimit() {
                return this.limit_;
            }

            public Builder setLimit(final int value) {
                this.limit_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearLimit() {
                this.limit_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public static final class receive_live_gift extends GeneratedMessageV3 implements receive_live_giftOrBuilder {
        private static final long serialVersionUID = 0L;

        public static final int ID_FIELD_NUMBER = 1;
        private int id_;

        public static final int URL_FIELD_NUMBER = 2;
        private volatile Object url_;

        public static final int PRICE_FIELD_NUMBER = 3;
        private int price_;

        public static final int NAME_FIELD_NUMBER = 4;
        private volatile Object name_;

        public static final int DESC_FIELD_NUMBER = 5;
        private volatile Object desc_;

        private receive_live_gift(final GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private receive_live_gift() {
            this.memoizedIsInitialized = -1;
            this.id_ = 0;
            this.url_ = "";
            this.price_ = 0;
            this.name_ = "";
            this.desc_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private receive_live_gift(final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                    case 0: {
                        done = true;
                        continue;
                    }
                    case 8: {
                        this.id_ = input.readUInt32();
                        continue;
                    }
                    case 18: {
                        this.url_ = input.readStringRequireUtf8();
                        continue;
                    }
                    case 24: {
                        this.price_ = input.readUInt32();
                        continue;
                    }
                    case 34: {
                        this.name_ = input.readStringRequireUtf8();
                        continue;
                    }
                    case 42: {
                        this.desc_ = input.readStringRequireUtf8();
                        continue;
                    }
                    default: {
                        if (!input.skipField(tag)) {
                            done = true;
                            continue;
                        }
                        continue;
                    }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Gift.internal_static_lorbenix_receive_live_gift_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Gift.internal_static_lorbenix_receive_live_gift_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(receive_live_gift.class,
                            Builder.class);
        }

        @Override
        public int getId() {
            return this.id_;
        }

        @Override
        public String getUrl() {
            final Object ref = this.url_;
            if (ref instanceof String) {
                return (String) ref;
            }
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            this.url_ = s;
            return s;
        }

        @Override
        public ByteString getUrlBytes() {
            final Object ref = this.url_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.url_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public int getPrice() {
            return this.price_;
        }

        @Override
        public String getName() {
            final Object ref = this.name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            this.name_ = s;
            return s;
        }

        @Override
        public ByteString getNameBytes() {
            final Object ref = this.name_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.name_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getDesc() {
            final Object ref = this.desc_;
            if (ref instanceof String) {
                return (String) ref;
            }
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            this.desc_ = s;
            return s;
        }

        @Override
        public ByteString getDescBytes() {
            final Object ref = this.desc_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.desc_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            if (this.id_ != 0) {
                output.writeUInt32(1, this.id_);
            }
            if (!this.getUrlBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.url_);
            }
            if (this.price_ != 0) {
                output.writeUInt32(3, this.price_);
            }
            if (!this.getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.name_);
            }
            if (!this.getDescBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.desc_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.id_ != 0) {
                size += CodedOutputStream.computeUInt32Size(1, this.id_);
            }
            if (!this.getUrlBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, this.url_);
            }
            if (this.price_ != 0) {
                size += CodedOutputStream.computeUInt32Size(3, this.price_);
            }
            if (!this.getNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, this.name_);
            }
            if (!this.getDescBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, this.desc_);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof receive_live_gift)) {
                return super.equals(obj);
            }
            final receive_live_gift other = (receive_live_gift) obj;
            return this.getId() == other.getId() && this.getUrl().equals(other.getUrl())
                    && this.getPrice() == other.getPrice() && this.getName().equals(other.getName())
                    && this.getDesc().equals(other.getDesc());
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779;
            hash = hash + getDescriptorForType().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + this.getId();
            hash = hash * 37 + 2;
            hash = hash * 53 + this.getUrl().hashCode();
            hash = hash * 37 + 3;
            hash = hash * 53 + this.getPrice();
            hash = hash * 37 + 4;
            hash = hash * 53 + this.getName().hashCode();
            hash = hash * 37 + 5;
            hash = hash * 53 + this.getDesc().hashCode();
            hash = hash * 29 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        public static receive_live_gift parseFrom(final ByteString data)
                throws InvalidProtocolBufferException {
            return receive_live_gift.PARSER.parseFrom(data);
        }

        public static receive_live_gift parseFrom(final ByteString data,
                final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return receive_live_gift.PARSER.parseFrom(data, extensionRegistry);
        }

        public static receive_live_gift parseFrom(final byte[] data)
                throws InvalidProtocolBufferException {
            return receive_live_gift.PARSER.parseFrom(data);
        }

        public static receive_live_gift parseFrom(final byte[] data,
                final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return receive_live_gift.PARSER.parseFrom(data, extensionRegistry);
        }

        public static receive_live_gift parseFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    receive_live_gift.PARSER, input);
        }

        public static receive_live_gift parseFrom(
                final InputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    receive_live_gift.PARSER, input, extensionRegistry);
        }

        public static receive_live_gift parseDelimitedFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(
                    receive_live_gift.PARSER, input);
        }

        public static receive_live_gift parseDelimitedFrom(
                final InputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(
                    receive_live_gift.PARSER, input, extensionRegistry);
        }

        public static receive_live_gift parseFrom(final CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    receive_live_gift.PARSER, input);
        }

        public static receive_live_gift parseFrom(
                final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    receive_live_gift.PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return receive_live_gift.DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(final receive_live_gift prototype) {
            return receive_live_gift.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return (this == receive_live_gift.DEFAULT_INSTANCE) ? new Builder() : new Builder()
                    .mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            final Builder builder = new Builder(parent);
            return builder;
        }

        public static receive_live_gift getDefaultInstance() {
            return receive_live_gift.DEFAULT_INSTANCE;
        }

        public static Parser<receive_live_gift> parser() {
            return receive_live_gift.PARSER;
        }

        @Override
        public Parser<receive_live_gift> getParserForType() {
            return receive_live_gift.PARSER;
        }

        @Override
        public receive_live_gift getDefaultInstanceForType() {
            return receive_live_gift.DEFAULT_INSTANCE;
        }

        private static final receive_live_gift DEFAULT_INSTANCE;

        private static final Parser<receive_live_gift> PARSER;

        private byte memoizedIsInitialized;

        static {
            DEFAULT_INSTANCE = new receive_live_gift();
            PARSER = new AbstractParser<receive_live_gift>() {
                @Override
                public receive_live_gift parsePartialFrom(final CodedInputStream input,
                        final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new receive_live_gift(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements receive_live_giftOrBuilder {
            private int id_;

            private Object url_;

            private int price_;

            private Object name_;

            private Object desc_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Gift.internal_static_lorbenix_receive_live_gift_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Gift.internal_static_lorbenix_receive_live_gift_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(receive_live_gift.class,
                                Builder.class);
            }

            private Builder() {
                super(null);
                this.url_ = "";
                this.name_ = "";
                this.desc_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.url_ = "";
                this.name_ = "";
                this.desc_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (receive_live_gift.alwaysUseFieldBuilders) {}
            }

            @Override
            public Builder clear() {
                super.clear();
                this.id_ = 0;
                this.url_ = "";
                this.price_ = 0;
                this.name_ = "";
                this.desc_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Gift.internal_static_lorbenix_receive_live_gift_descriptor;
            }

            @Override
            public receive_live_gift getDefaultInstanceForType() {
                return receive_live_gift.getDefaultInstance();
            }

            @Override
            public receive_live_gift build() {
                final receive_live_gift result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public receive_live_gift buildPartial() {
                final receive_live_gift result = new receive_live_gift(this);
                result.id_ = this.id_;
                result.url_ = this.url_;
                result.price_ = this.price_;
                result.name_ = this.name_;
                result.desc_ = this.desc_;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index,
                    final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(final com.google.protobuf.Message other) {
                if (other instanceof receive_live_gift) {
                    return this.mergeFrom((receive_live_gift) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(final receive_live_gift other) {
                if (other == receive_live_gift.getDefaultInstance()) {
                    return this;
                }
                if (other.getId() != 0) {
                    this.setId(other.getId());
                }
                if (!other.getUrl().isEmpty()) {
                    this.url_ = other.url_;
                    this.onChanged();
                }
                if (other.getPrice() != 0) {
                    this.setPrice(other.getPrice());
                }
                if (!other.getName().isEmpty()) {
                    this.name_ = other.name_;
                    this.onChanged();
                }
                if (!other.getDesc().isEmpty()) {
                    this.desc_ = other.desc_;
                    this.onChanged();
                }
                this.onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry) throws IOException {
                receive_live_gift parsedMessage = null;
                try {
                    parsedMessage = receive_live_gift.PARSER
                            .parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (receive_live_gift) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public int getId() {
                return this.id_;
            }

            public Builder setId(final int value) {
                this.id_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearId() {
                this.id_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public String getUrl() {
                final Object ref = this.url_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString) ref;
                    final String s = bs.toStringUtf8();
                    this.url_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getUrlBytes() {
                final Object ref = this.url_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.url_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setUrl(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.url_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearUrl() {
                this.url_ = receive_live_gift.getDefaultInstance().getUrl();
                this.onChanged();
                return this;
            }

            public Builder setUrlBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.url_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public int getPrice() {
                return this.price_;
            }

            public Builder setPrice(final int value) {
                this.price_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearPrice() {
                this.price_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public String getName() {
                final Object ref = this.name_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString) ref;
                    final String s = bs.toStringUtf8();
                    this.name_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getNameBytes() {
                final Object ref = this.name_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.name_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setName(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.name_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearName() {
                this.name_ = receive_live_gift.getDefaultInstance().getName();
                this.onChanged();
                return this;
            }

            public Builder setNameBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.name_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public String getDesc() {
                final Object ref = this.desc_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString) ref;
                    final String s = bs.toStringUtf8();
                    this.desc_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getDescBytes() {
                final Object ref = this.desc_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.desc_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setDesc(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.desc_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearDesc() {
                this.desc_ = receive_live_gift.getDefaultInstance().getDesc();
                this.onChanged();
                return this;
            }

            public Builder setDescBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.desc_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public static final class send_live_gift_ack extends GeneratedMessageV3 implements send_live_gift_ackOrBuilder {
        private static final long serialVersionUID = 0L;

        public static final int FP_FIELD_NUMBER = 3;
        private volatile Object fp_;

        private send_live_gift_ack(final GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private send_live_gift_ack() {
            this.memoizedIsInitialized = -1;
            this.fp_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private send_live_gift_ack(final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                    case 0: {
                        done = true;
                        continue;
                    }
                    case 26: {
                        this.fp_ = input.readStringRequireUtf8();
                        continue;
                    }
                    default: {
                        if (!input.skipField(tag)) {
                            done = true;
                            continue;
                        }
                        continue;
                    }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Gift.internal_static_lorbenix_send_live_gift_ack_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Gift.internal_static_lorbenix_send_live_gift_ack_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(send_live_gift_ack.class,
                            Builder.class);
        }

        @Override
        public String getFp() {
            final Object ref = this.fp_;
            if (ref instanceof String) {
                return (String) ref;
            }
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            this.fp_ = s;
            return s;
        }

        @Override
        public ByteString getFpBytes() {
            final Object ref = this.fp_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.fp_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            if (!this.getFpBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.fp_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!this.getFpBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, this.fp_);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof send_live_gift_ack)) {
                return super.equals(obj);
            }
            final send_live_gift_ack other = (send_live_gift_ack) obj;
            return this.getFp().equals(other.getFp());
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779;
            hash = hash + getDescriptorForType().hashCode();
            hash = hash * 37 + 3;
            hash = hash * 53 + this.getFp().hashCode();
            hash = hash * 29 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        public static send_live_gift_ack parseFrom(final ByteString data)
                throws InvalidProtocolBufferException {
            return send_live_gift_ack.PARSER.parseFrom(data);
        }

        public static send_live_gift_ack parseFrom(final ByteString data,
                final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return send_live_gift_ack.PARSER.parseFrom(data, extensionRegistry);
        }

        public static send_live_gift_ack parseFrom(final byte[] data)
                throws InvalidProtocolBufferException {
            return send_live_gift_ack.PARSER.parseFrom(data);
        }

        public static send_live_gift_ack parseFrom(final byte[] data,
                final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return send_live_gift_ack.PARSER.parseFrom(data, extensionRegistry);
        }

        public static send_live_gift_ack parseFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    send_live_gift_ack.PARSER, input);
        }

        public static send_live_gift_ack parseFrom(
                final InputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    send_live_gift_ack.PARSER, input, extensionRegistry);
        }

        public static send_live_gift_ack parseDelimitedFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(
                    send_live_gift_ack.PARSER, input);
        }

        public static send_live_gift_ack parseDelimitedFrom(
                final InputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(
                    send_live_gift_ack.PARSER, input, extensionRegistry);
        }

        public static send_live_gift_ack parseFrom(final CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    send_live_gift_ack.PARSER, input);
        }

        public static send_live_gift_ack parseFrom(
                final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    send_live_gift_ack.PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return send_live_gift_ack.DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(final send_live_gift_ack prototype) {
            return send_live_gift_ack.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return (this == send_live_gift_ack.DEFAULT_INSTANCE) ? new Builder() : new Builder()
                    .mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            final Builder builder = new Builder(parent);
            return builder;
        }

        public static send_live_gift_ack getDefaultInstance() {
            return send_live_gift_ack.DEFAULT_INSTANCE;
        }

        public static Parser<send_live_gift_ack> parser() {
            return send_live_gift_ack.PARSER;
        }

        @Override
        public Parser<send_live_gift_ack> getParserForType() {
            return send_live_gift_ack.PARSER;
        }

        @Override
        public send_live_gift_ack getDefaultInstanceForType() {
            return send_live_gift_ack.DEFAULT_INSTANCE;
        }

        private static final send_live_gift_ack DEFAULT_INSTANCE;

        private static final Parser<send_live_gift_ack> PARSER;

        private byte memoizedIsInitialized;

        static {
            DEFAULT_INSTANCE = new send_live_gift_ack();
            PARSER = new AbstractParser<send_live_gift_ack>() {
                @Override
                public send_live_gift_ack parsePartialFrom(final CodedInputStream input,
                        final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new send_live_gift_ack(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements send_live_gift_ackOrBuilder {
            private Object fp_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Gift.internal_static_lorbenix_send_live_gift_ack_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Gift.internal_static_lorbenix_send_live_gift_ack_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(send_live_gift_ack.class,
                                Builder.class);
            }

            private Builder() {
                super(null);
                this.fp_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.fp_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (send_live_gift_ack.alwaysUseFieldBuilders) {}
            }

            @Override
            public Builder clear() {
                super.clear();
                this.fp_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Gift.internal_static_lorbenix_send_live_gift_ack_descriptor;
            }

            @Override
            public send_live_gift_ack getDefaultInstanceForType() {
                return send_live_gift_ack.getDefaultInstance();
            }

            @Override
            public send_live_gift_ack build() {
                final send_live_gift_ack result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public send_live_gift_ack buildPartial() {
                final send_live_gift_ack result = new send_live_gift_ack(this);
                result.fp_ = this.fp_;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index,
                    final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(final com.google.protobuf.Message other) {
                if (other instanceof send_live_gift_ack) {
                    return this.mergeFrom((send_live_gift_ack) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(final send_live_gift_ack other) {
                if (other == send_live_gift_ack.getDefaultInstance()) {
                    return this;
                }
                if (!other.getFp().isEmpty()) {
                    this.fp_ = other.fp_;
                    this.onChanged();
                }
                this.onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry) throws IOException {
                send_live_gift_ack parsedMessage = null;
                try {
                    parsedMessage = send_live_gift_ack.PARSER
                            .parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (send_live_gift_ack) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public String getFp() {
                final Object ref = this.fp_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString) ref;
                    final String s = bs.toStringUtf8();
                    this.fp_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getFpBytes() {
                final Object ref = this.fp_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.fp_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setFp(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.fp_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearFp() {
                this.fp_ = send_live_gift_ack.getDefaultInstance().getFp();
                this.onChanged();
                return this;
            }

            public Builder setFpBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.fp_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public static final class send_live_gift extends GeneratedMessageV3 implements send_live_giftOrBuilder {
        private static final long serialVersionUID = 0L;

        public static final int TO_FIELD_NUMBER = 1;
        private int to_;

        public static final int GIFT_ID_FIELD_NUMBER = 2;
        private int giftId_;

        public static final int FP_FIELD_NUMBER = 3;
        private volatile Object fp_;

        private send_live_gift(final GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private send_live_gift() {
            this.memoizedIsInitialized = -1;
            this.to_ = 0;
            this.giftId_ = 0;
            this.fp_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private send_live_gift(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                    case 0: {
                        done = true;
                        continue;
                    }
                    case 8: {
                        this.to_ = input.readUInt32();
                        continue;
                    }
                    case 16: {
                        this.giftId_ = input.readUInt32();
                        continue;
                    }
                    case 26: {
                        this.fp_ = input.readStringRequireUtf8();
                        continue;
                    }
                    default: {
                        if (!input.skipField(tag)) {
                            done = true;
                            continue;
                        }
                        continue;
                    }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Gift.internal_static_lorbenix_send_live_gift_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Gift.internal_static_lorbenix_send_live_gift_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(send_live_gift.class,
                            Builder.class);
        }

        @Override
        public int getTo() {
            return this.to_;
        }

        @Override
        public int getGiftId() {
            return this.giftId_;
        }

        @Override
        public String getFp() {
            final Object ref = this.fp_;
            if (ref instanceof String) {
                return (String) ref;
            }
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            this.fp_ = s;
            return s;
        }

        @Override
        public ByteString getFpBytes() {
            final Object ref = this.fp_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.fp_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            if (this.to_ != 0) {
                output.writeUInt32(1, this.to_);
            }
            if (this.giftId_ != 0) {
                output.writeUInt32(2, this.giftId_);
            }
            if (!this.getFpBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.fp_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.to_ != 0) {
                size += CodedOutputStream.computeUInt32Size(1, this.to_);
            }
            if (this.giftId_ != 0) {
                size += CodedOutputStream.computeUInt32Size(2, this.giftId_);
            }
            if (!this.getFpBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, this.fp_);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof send_live_gift)) {
                return super.equals(obj);
            }
            final send_live_gift other = (send_live_gift) obj;
            return this.getTo() == other.getTo() && this.getGiftId() == other.getGiftId()
                    && this.getFp().equals(other.getFp());
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779;
            hash = hash + getDescriptorForType().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + this.getTo();
            hash = hash * 37 + 2;
            hash = hash * 53 + this.getGiftId();
            hash = hash * 37 + 3;
            hash = hash * 53 + this.getFp().hashCode();
            hash = hash * 29 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        public static send_live_gift parseFrom(final ByteString data)
                throws InvalidProtocolBufferException {
            return send_live_gift.PARSER.parseFrom(data);
        }

        public static send_live_gift parseFrom(final ByteString data,
                final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return send_live_gift.PARSER.parseFrom(data, extensionRegistry);
        }

        public static send_live_gift parseFrom(final byte[] data)
                throws InvalidProtocolBufferException {
            return send_live_gift.PARSER.parseFrom(data);
        }

        public static send_live_gift parseFrom(final byte[] data,
                final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return send_live_gift.PARSER.parseFrom(data, extensionRegistry);
        }

        public static send_live_gift parseFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    send_live_gift.PARSER, input);
        }

        public static send_live_gift parseFrom(
                final InputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    send_live_gift.PARSER, input, extensionRegistry);
        }

        public static send_live_gift parseDelimitedFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(
                    send_live_gift.PARSER, input);
        }

        public static send_live_gift parseDelimitedFrom(
                final InputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(
                    send_live_gift.PARSER, input, extensionRegistry);
        }

        public static send_live_gift parseFrom(final CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    send_live_gift.PARSER, input);
        }

        public static send_live_gift parseFrom(
                final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    send_live_gift.PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return send_live_gift.DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(final send_live_gift prototype) {
            return send_live_gift.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return (this == send_live_gift.DEFAULT_INSTANCE) ? new Builder() : new Builder()
                    .mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            final Builder builder = new Builder(parent);
            return builder;
        }

        public static send_live_gift getDefaultInstance() {
            return send_live_gift.DEFAULT_INSTANCE;
        }

        public static Parser<send_live_gift> parser() {
            return send_live_gift.PARSER;
        }

        @Override
        public Parser<send_live_gift> getParserForType() {
            return send_live_gift.PARSER;
        }

        @Override
        public send_live_gift getDefaultInstanceForType() {
            return send_live_gift.DEFAULT_INSTANCE;
        }

        private static final send_live_gift DEFAULT_INSTANCE;

        private static final Parser<send_live_gift> PARSER;

        private byte memoizedIsInitialized;

        static {
            DEFAULT_INSTANCE = new send_live_gift();
            PARSER = new AbstractParser<send_live_gift>() {
                @Override
                public send_live_gift parsePartialFrom(final CodedInputStream input,
                        final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new send_live_gift(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements send_live_giftOrBuilder {
            private int to_;

            private int giftId_;

            private Object fp_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Gift.internal_static_lorbenix_send_live_gift_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Gift.internal_static_lorbenix_send_live_gift_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(send_live_gift.class,
                                Builder.class);
            }

            private Builder() {
                super(null);
                this.fp_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.fp_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (send_live_gift.alwaysUseFieldBuilders) {}
            }

            @Override
            public Builder clear() {
                super.clear();
                this.to_ = 0;
                this.giftId_ = 0;
                this.fp_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Gift.internal_static_lorbenix_send_live_gift_descriptor;
            }

            @Override
            public send_live_gift getDefaultInstanceForType() {
                return send_live_gift.getDefaultInstance();
            }

            @Override
            public send_live_gift build() {
                final send_live_gift result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public send_live_gift buildPartial() {
                final send_live_gift result = new send_live_gift(this);
                result.to_ = this.to_;
                result.giftId_ = this.giftId_;
                result.fp_ = this.fp_;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index,
                    final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(final com.google.protobuf.Message other) {
                if (other instanceof send_live_gift) {
                    return this.mergeFrom((send_live_gift) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(final send_live_gift other) {
                if (other == send_live_gift.getDefaultInstance()) {
                    return this;
                }
                if (other.getTo() != 0) {
                    this.setTo(other.getTo());
                }
                if (other.getGiftId() != 0) {
                    this.setGiftId(other.getGiftId());
                }
                if (!other.getFp().isEmpty()) {
                    this.fp_ = other.fp_;
                    this.onChanged();
                }
                this.onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry) throws IOException {
                send_live_gift parsedMessage = null;
                try {
                    parsedMessage = send_live_gift.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (send_live_gift) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public int getTo() {
                return this.to_;
            }

            public Builder setTo(final int value) {
                this.to_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearTo() {
                this.to_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public int getGiftId() {
                return this.giftId_;
            }

            public Builder setGiftId(final int value) {
                this.giftId_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearGiftId() {
                this.giftId_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public String getFp() {
                final Object ref = this.fp_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString) ref;
                    final String s = bs.toStringUtf8();
                    this.fp_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getFpBytes() {
                final Object ref = this.fp_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.fp_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setFp(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.fp_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearFp() {
                this.fp_ = send_live_gift.getDefaultInstance().getFp();
                this.onChanged();
                return this;
            }

            public Builder setFpBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.fp_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public static final class send_gift_ack extends GeneratedMessageV3 implements send_gift_ackOrBuilder {
        private static final long serialVersionUID = 0L;

        public static final int FP_FIELD_NUMBER = 1;
        private volatile Object fp_;

        private send_gift_ack(final GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private send_gift_ack() {
            this.memoizedIsInitialized = -1;
            this.fp_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private send_gift_ack(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                    case 0: {
                        done = true;
                        continue;
                    }
                    case 10: {
                        this.fp_ = input.readStringRequireUtf8();
                        continue;
                    }
                    default: {
                        if (!input.skipField(tag)) {
                            done = true;
                            continue;
                        }
                        continue;
                    }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Gift.internal_static_lorbenix_send_gift_ack_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Gift.internal_static_lorbenix_send_gift_ack_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(send_gift_ack.class,
                            Builder.class);
        }

        @Override
        public String getFp() {
            final Object ref = this.fp_;
            if (ref instanceof String) {
                return (String) ref;
            }
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            this.fp_ = s;
            return s;
        }

        @Override
        public ByteString getFpBytes() {
            final Object ref = this.fp_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.fp_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            if (!this.getFpBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.fp_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!this.getFpBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, this.fp_);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof send_gift_ack)) {
                return super.equals(obj);
            }
            final send_gift_ack other = (send_gift_ack) obj;
            return this.getFp().equals(other.getFp());
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779;
            hash = hash + getDescriptorForType().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + this.getFp().hashCode();
            hash = hash * 29 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        public static send_gift_ack parseFrom(final ByteString data)
                throws InvalidProtocolBufferException {
            return send_gift_ack.PARSER.parseFrom(data);
        }

        public static send_gift_ack parseFrom(final ByteString data,
                final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return send_gift_ack.PARSER.parseFrom(data, extensionRegistry);
        }

        public static send_gift_ack parseFrom(final byte[] data)
                throws InvalidProtocolBufferException {
            return send_gift_ack.PARSER.parseFrom(data);
        }

        public static send_gift_ack parseFrom(final byte[] data,
                final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return send_gift_ack.PARSER.parseFrom(data, extensionRegistry);
        }

        public static send_gift_ack parseFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    send_gift_ack.PARSER, input);
        }

        public static send_gift_ack parseFrom(
                final InputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    send_gift_ack.PARSER, input, extensionRegistry);
        }

        public static send_gift_ack parseDelimitedFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(
                    send_gift_ack.PARSER, input);
        }

        public static send_gift_ack parseDelimitedFrom(
                final InputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(
                    send_gift_ack.PARSER, input, extensionRegistry);
        }

        public static send_gift_ack parseFrom(final CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    send_gift_ack.PARSER, input);
        }

        public static send_gift_ack parseFrom(
                final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(
                    send_gift_ack.PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return send_gift_ack.DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(final send_gift_ack prototype) {
            return send_gift_ack.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return (this == send_gift_ack.DEFAULT_INSTANCE) ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            final Builder builder = new Builder(parent);
            return builder;
        }

        public static send_gift_ack getDefaultInstance() {
            return send_gift_ack.DEFAULT_INSTANCE;
        }

        public static Parser<send_gift_ack> parser() {
            return send_gift_ack.PARSER;
        }

        @Override
        public Parser<send_gift_ack> getParserForType() {
            return send_gift_ack.PARSER;
        }

        @Override
        public send_gift_ack getDefaultInstanceForType() {
            return send_gift_ack.DEFAULT_INSTANCE;
        }

        private static final send_gift_ack DEFAULT_INSTANCE;

        private static final Parser<send_gift_ack> PARSER;

        private byte memoizedIsInitialized;

        static {
            DEFAULT_INSTANCE = new send_gift_ack();
            PARSER = new AbstractParser<send_gift_ack>() {
                @Override
                public send_gift_ack parsePartialFrom(final CodedInputStream input,
                        final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new send_gift_ack(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements send_gift_ackOrBuilder {
            private Object fp_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Gift.internal_static_lorbenix_send_gift_ack_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Gift.internal_static_lorbenix_send_gift_ack_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(send_gift_ack.class,
                                Builder.class);
            }

            private Builder() {
                super(null);
                this.fp_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.fp_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (send_gift_ack.alwaysUseFieldBuilders) {}
            }

            @Override
            public Builder clear() {
                super.clear();
                this.fp_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Gift.internal_static_lorbenix_send_gift_ack_descriptor;
            }

            @Override
            public send_gift_ack getDefaultInstanceForType() {
                return send_gift_ack.getDefaultInstance();
            }

            @Override
            public send_gift_ack build() {
                final send_gift_ack result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public send_gift_ack buildPartial() {
                final send_gift_ack result = new send_gift_ack(this);
                result.fp_ = this.fp_;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index,
                    final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(final com.google.protobuf.Message other) {
                if (other instanceof send_gift_ack) {
                    return this.mergeFrom((send_gift_ack) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(final send_gift_ack other) {
                if (other == send_gift_ack.getDefaultInstance()) {
                    return this;
                }
                if (!other.getFp().isEmpty()) {
                    this.fp_ = other.fp_;
                    this.onChanged();
                }
                this.onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry) throws IOException {
                send_gift_ack parsedMessage = null;
                try {
                    parsedMessage = send_gift_ack.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (send_gift_ack) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public String getFp() {
                final Object ref = this.fp_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString) ref;
                    final String s = bs.toStringUtf8();
                    this.fp_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getFpBytes() {
                final Object ref = this.fp_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.fp_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setFp(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.fp_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearFp() {
                this.fp_ = send_gift_ack.getDefaultInstance().getFp();
                this.onChanged();
                return this;
            }

            public Builder setFpBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.fp_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public static final class send_gift extends GeneratedMessageV3 implements send_giftOrBuilder {
        private static final long serialVersionUID = 0L;

        public static final int TO_FIELD_NUMBER = 1;
        private int to_;

        public static final int GIFT_ID_FIELD_NUMBER = 2;
        private int giftId_;

        public static final int PEER_TYPE_FIELD_NUMBER = 3;
        private int peerType_;

        public static final int FP_FIELD_NUMBER = 4;
        private volatile Object fp_;

        private send_gift(final GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private send_gift() {
            this.memoizedIsInitialized = -1;
            this.to_ = 0;
            this.giftId_ = 0;
            this.peerType_ = 0;
            this.fp_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private send_gift(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                    case 0: {
                        done = true;
                        continue;
                    }
                    case 8: {
                        this.to_ = input.readUInt32();
                        continue;
                    }
                    case 16: {
                        this.giftId_ = input.readUInt32();
                        continue;
                    }
                    case 24: {
                        this.peerType_ = input.readUInt32();
                        continue;
                    }
                    case 34: {
                        this.fp_ = input.readStringRequireUtf8();
                        continue;
                    }
                    default: {
                        if (!input.skipField(tag)) {
                            done = true;
                            continue;
                        }
                        continue;
                    }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Gift.internal_static_lorbenix_send_gift_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Gift.internal_static_lorbenix_send_gift_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(send_gift.class,
                            Builder.class);
        }

        @Override
        public int getTo() {
            return this.to_;
        }

        @Override
        public int getGiftId() {
            return this.giftId_;
        }

        @Override
        public int getPeerType() {
            return this.peerType_;
        }

        @Override
        public String getFp() {
            final Object ref = this.fp_;
            if (ref instanceof String) {
                return (String) ref;
            }
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            this.fp_ = s;
            return s;
        }

        @Override
        public ByteString getFpBytes() {
            final Object ref = this.fp_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.fp_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            if (this.to_ != 0) {
                output.writeUInt32(1, this.to_);
            }
            if (this.giftId_ != 0) {
                output.writeUInt32(2, this.giftId_);
            }
            if (this.peerType_ != 0) {
                output.writeUInt32(3, this.peerType_);
            }
            if (!this.getFpBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.fp_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.to_ != 0) {
                size += CodedOutputStream.computeUInt32Size(1, this.to_);
            }
            if (this.giftId_ != 0) {
                size += CodedOutputStream.computeUInt32Size(2, this.giftId_);
            }
            if (this.peerType_ != 0) {
                size += CodedOutputStream.computeUInt32Size(3, this.peerType_);
            }
            if (!this.getFpBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, this.fp_);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof send_gift)) {
                return super.equals(obj);
            }
            final send_gift other = (send_gift) obj;
            return this.getTo() == other.getTo() && this.getGiftId() == other.getGiftId()
                    && this.getPeerType() == other.getPeerType() && this.getFp().equals(other.getFp());
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779;
            hash = hash + getDescriptorForType().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + this.getTo();
            hash = hash * 37 + 2;
            hash = hash * 53 + this.getGiftId();
            hash = hash * 37 + 3;
            hash = hash * 53 + this.getPeerType();
            hash = hash * 37 + 4;
            hash = hash * 53 + this.getFp().hashCode();
            hash = hash * 29 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        public static send_gift parseFrom(final ByteString data)
                throws InvalidProtocolBufferException {
            return send_gift.PARSER.parseFrom(data);
        }

        public static send_gift parseFrom(final ByteString data,
                final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return send_gift.PARSER.parseFrom(data, extensionRegistry);
        }

        public static send_gift parseFrom(final byte[] data) throws InvalidProtocolBufferException {
            return send_gift.PARSER.parseFrom(data);
        }

        public static send_gift parseFrom(final byte[] data,
                final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return send_gift.PARSER.parseFrom(data, extensionRegistry);
        }

        public static send_gift parseFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(send_gift.PARSER,
                    input);
        }

        public static send_gift parseFrom(final InputStream input,
                final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(send_gift.PARSER,
                    input, extensionRegistry);
        }

        public static send_gift parseDelimitedFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(
                    send_gift.PARSER, input);
        }

        public static send_gift parseDelimitedFrom(final InputStream input,
                final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(
                    send_gift.PARSER, input, extensionRegistry);
        }

        public static send_gift parseFrom(final CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(send_gift.PARSER,
                    input);
        }

        public static send_gift parseFrom(final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(send_gift.PARSER,
                    input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return send_gift.DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(final send_gift prototype) {
            return send_gift.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return (this == send_gift.DEFAULT_INSTANCE) ? new Builder() : new Builder()
                    .mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            final Builder builder = new Builder(parent);
            return builder;
        }

        public static send_gift getDefaultInstance() {
            return send_gift.DEFAULT_INSTANCE;
        }

        public static Parser<send_gift> parser() {
            return send_gift.PARSER;
        }

        @Override
        public Parser<send_gift> getParserForType() {
            return send_gift.PARSER;
        }

        @Override
        public send_gift getDefaultInstanceForType() {
            return send_gift.DEFAULT_INSTANCE;
        }

        private static final send_gift DEFAULT_INSTANCE;

        private static final Parser<send_gift> PARSER;

        private byte memoizedIsInitialized;

        static {
            DEFAULT_INSTANCE = new send_gift();
            PARSER = new AbstractParser<send_gift>() {
                @Override
                public send_gift parsePartialFrom(final CodedInputStream input,
                        final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new send_gift(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements send_giftOrBuilder {
            private int to_;

            private int giftId_;

            private int peerType_;

            private Object fp_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Gift.internal_static_lorbenix_send_gift_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Gift.internal_static_lorbenix_send_gift_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(send_gift.class,
                                Builder.class);
            }

            private Builder() {
                super(null);
                this.fp_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.fp_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (send_gift.alwaysUseFieldBuilders) {}
            }

            @Override
            public Builder clear() {
                super.clear();
                this.to_ = 0;
                this.giftId_ = 0;
                this.peerType_ = 0;
                this.fp_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Gift.internal_static_lorbenix_send_gift_descriptor;
            }

            @Override
            public send_gift getDefaultInstanceForType() {
                return send_gift.getDefaultInstance();
            }

            @Override
            public send_gift build() {
                final send_gift result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public send_gift buildPartial() {
                final send_gift result = new send_gift(this);
                result.to_ = this.to_;
                result.giftId_ = this.giftId_;
                result.peerType_ = this.peerType_;
                result.fp_ = this.fp_;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index,
                    final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(final com.google.protobuf.Message other) {
                if (other instanceof send_gift) {
                    return this.mergeFrom((send_gift) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(final send_gift other) {
                if (other == send_gift.getDefaultInstance()) {
                    return this;
                }
                if (other.getTo() != 0) {
                    this.setTo(other.getTo());
                }
                if (other.getGiftId() != 0) {
                    this.setGiftId(other.getGiftId());
                }
                if (other.getPeerType() != 0) {
                    this.setPeerType(other.getPeerType());
                }
                if (!other.getFp().isEmpty()) {
                    this.fp_ = other.fp_;
                    this.onChanged();
                }
                this.onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry) throws IOException {
                send_gift parsedMessage = null;
                try {
                    parsedMessage = send_gift.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (send_gift) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public int getTo() {
                return this.to_;
            }

            public Builder setTo(final int value) {
                this.to_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearTo() {
                this.to_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public int getGiftId() {
                return this.giftId_;
            }

            public Builder setGiftId(final int value) {
                this.giftId_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearGiftId() {
                this.giftId_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public int getPeerType() {
                return this.peerType_;
            }

            public Builder setPeerType(final int value) {
                this.peerType_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearPeerType() {
                this.peerType_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public String getFp() {
                final Object ref = this.fp_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString) ref;
                    final String s = bs.toStringUtf8();
                    this.fp_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getFpBytes() {
                final Object ref = this.fp_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.fp_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setFp(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.fp_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearFp() {
                this.fp_ = send_gift.getDefaultInstance().getFp();
                this.onChanged();
                return this;
            }

            public Builder setFpBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.fp_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }
}
