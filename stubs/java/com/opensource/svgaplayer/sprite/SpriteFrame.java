// Stand-in for SVGAPlayer's frame message (not served): alpha (1) and clipPath (4); layout, transform and shapes ride along as unknown fields.
package com.opensource.svgaplayer.sprite;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class SpriteFrame extends Message<SpriteFrame, SpriteFrame.Builder> {
  public static final ProtoAdapter<SpriteFrame> ADAPTER = new ProtoAdapter<SpriteFrame>(FieldEncoding.LENGTH_DELIMITED, SpriteFrame.class) {
    @Override
    public SpriteFrame decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        if (tag == 1) {
          builder.alpha = ProtoAdapter.FLOAT.decode(reader);
        } else if (tag == 4) {
          builder.clipPath = ProtoAdapter.STRING.decode(reader);
        } else {
          FieldEncoding encoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, SpriteFrame value) throws IOException {
      if (value.alpha != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.alpha);
      if (value.clipPath != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.clipPath);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(SpriteFrame value) {
      return (value.alpha != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.alpha) : 0)
          + (value.clipPath != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.clipPath) : 0)
          + value.unknownFields().size();
    }
  };

  public final Float alpha;
  public final String clipPath;

  public SpriteFrame(Float alpha, String clipPath, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.alpha = alpha;
    this.clipPath = clipPath;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.alpha = alpha;
    builder.clipPath = clipPath;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof SpriteFrame)) return false;
    SpriteFrame o = (SpriteFrame) other;
    return unknownFields().equals(o.unknownFields()) && Internal.equals(alpha, o.alpha)
        && Internal.equals(clipPath, o.clipPath);
  }

  @Override
  public int hashCode() {
    // The hash is recomputed on every call, unlike Wire-generated messages, which cache it after
    // the first call.
    return (unknownFields().hashCode() * 37 + (alpha != null ? alpha.hashCode() : 0)) * 37
        + (clipPath != null ? clipPath.hashCode() : 0);
  }

  @Override
  public String toString() {
    // A null field prints as "null" here, while Wire-generated toString leaves out fields that are
    // null, and this version never shows unknown fields.
    return "SpriteFrame{alpha=" + alpha + ", clipPath=" + clipPath + "}";
  }

  public static final class Builder extends Message.Builder<SpriteFrame, Builder> {
    public Float alpha;
    public String clipPath;

    @Override
    public SpriteFrame build() {
      return new SpriteFrame(alpha, clipPath, buildUnknownFields());
    }
  }
}
