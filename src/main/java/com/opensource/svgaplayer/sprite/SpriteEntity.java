/*
 * Immutable Wire protobuf message that pairs an optional image key with an ordered list of
 * SpriteFrame entries. Unrecognised fields are kept, so they survive re-encoding. The adapter
 * reads tag 1 as the key and appends each tag 2 as one frame; it writes both back the same way.
 * The Builder collects values during decoding. CREATOR uses the same adapter to carry the message
 * through an Android Parcel.
 */
package com.opensource.svgaplayer.sprite;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class SpriteEntity extends AndroidMessage<SpriteEntity, SpriteEntity.Builder> {
  public static final ProtoAdapter<SpriteEntity> ADAPTER = new SpriteEntityAdapter();

  public static final Parcelable.Creator<SpriteEntity> CREATOR = newCreator(ADAPTER);

  public final String imageKey;

  public final List<SpriteFrame> frames;

  public SpriteEntity(String imageKey, List<SpriteFrame> frames, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.imageKey = imageKey;
    // The list is copied into an immutable list, so later edits to a builder's list do not reach
    // this instance.
    this.frames = Internal.immutableCopyOf("frames", frames);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.imageKey = imageKey;
    // Gives the builder its own mutable copy of frames, so editing the builder leaves this message
    // unchanged.
    builder.frames = Internal.copyOf("frames", frames);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SpriteEntity)) return false;
    SpriteEntity o = (SpriteEntity) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(imageKey, o.imageKey)
        && frames.equals(o.frames);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class field, where 0 means not yet computed. A message whose
    // real hash is 0 is therefore recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (imageKey != null ? imageKey.hashCode() : 0);
      result = result * 37 + frames.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (imageKey != null) builder.append(", imageKey=").append(imageKey);
    if (!frames.isEmpty()) builder.append(", frames=").append(frames);
    // Each appended part starts with ", ", so replacing the first two characters gives e.g.
    // SpriteEntity{imageKey=a, frames=[...]}. With no key and no frames, the clamped replace turns
    // the empty builder into SpriteEntity{}.
    return builder.replace(0, 2, "SpriteEntity{").append('}').toString();
  }

  private static final class SpriteEntityAdapter extends ProtoAdapter<SpriteEntity> {
    public SpriteEntityAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, SpriteEntity.class);
    }

    @Override
    public SpriteEntity decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Each tag 2 adds one frame in wire order,
      // and a repeated tag 1 keeps the last key.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.setImageKey(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.frames.add(SpriteFrame.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unknown tag is read with its wire encoding's raw adapter and stored as an unknown
            // field instead of being skipped.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, SpriteEntity value) throws IOException {
      if (value.imageKey != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imageKey);
      // An empty frame list writes nothing for tag 2, just as a null imageKey leaves out tag 1.
      SpriteFrame.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.frames);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(SpriteEntity value) {
      // This must add up exactly what encode writes, because an enclosing message uses the size as
      // this message's length prefix.
      return (value.imageKey != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.imageKey) : 0)
          + SpriteFrame.ADAPTER.asRepeated().encodedSizeWithTag(2, value.frames)
          + value.unknownFields().size();
    }
  }

  public static final class Builder extends Message.Builder<SpriteEntity, Builder> {
    public String imageKey;

    public List<SpriteFrame> frames;

    public Builder() {
      // frames starts as an empty mutable list so decode can append frames to it directly.
      this.frames = Internal.newMutableList();
    }

    public Builder setImageKey(String imageKey) {
      this.imageKey = imageKey;
      return this;
    }

    @Override
    public SpriteEntity build() {
      return new SpriteEntity(imageKey, frames, super.buildUnknownFields());
    }
  }
}
