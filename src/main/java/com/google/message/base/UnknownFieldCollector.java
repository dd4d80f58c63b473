package com.google.message.base;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;

/** Receives the wire bytes of the fields that a builder skips. */
public class UnknownFieldCollector {

  final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
  final CodedOutputStream output = CodedOutputStream.newInstance(bytes);
}
