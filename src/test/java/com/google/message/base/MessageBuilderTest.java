package com.google.message.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import org.junit.Test;

public class MessageBuilderTest {

  /** A builder that knows field 1 (an int32) only. */
  static class OneFieldBuilder extends MessageBuilder {
    int one = -1;

    @Override
    public LiteMessage getDefaultInstanceForType() {
      return null;
    }

    @Override
    public MessageBuilder mergeFrom(LiteMessage message) {
      return this;
    }

    void parse(byte[] bytes) throws IOException {
      com.google.protobuf.CodedInputStream raw = com.google.protobuf.CodedInputStream.newInstance(bytes);
      CodedInputStream input = new CodedInputStream(raw);
      UnknownFieldCollector collector = new UnknownFieldCollector();
      for (int tag = raw.readTag(); tag != 0; tag = raw.readTag()) {
        if (tag == 8) {
          one = raw.readInt32();
        } else if (!parseUnknownField(input, collector, new ExtensionRegistryLite(), tag)) {
          break;
        }
      }
    }
  }

  @Test
  public void skipsAnUnknownFieldAndClearDropsTheUnknownFields() throws IOException {
    OneFieldBuilder builder = new OneFieldBuilder();
    // Field 5 (three bytes, length-delimited), field 7 (a varint), then field 1 = 42.
    builder.parse(new byte[] {0x2A, 3, 'x', 'y', 'z', 0x38, (byte) 0x96, 0x01, 0x08, 42});
    assertEquals(42, builder.one);

    builder.setUnknownFields(new UnknownFieldData(new byte[] {0x2A, 3, 'x', 'y', 'z'}));
    assertNotSame(UnknownFieldData.EMPTY, builder.getUnknownFields());
    assertSame(builder, builder.clear());
    assertSame(UnknownFieldData.EMPTY, builder.getUnknownFields());
  }

  @Test(expected = UnsupportedOperationException.class)
  public void cloneThrowsUnlessOverridden() {
    new OneFieldBuilder().cloneBuilder();
  }
}
