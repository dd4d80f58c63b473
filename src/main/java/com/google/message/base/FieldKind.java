package com.google.message.base;

/** The kinds of field that a message builder switches on. */
public enum FieldKind {
  MESSAGE,
  ENUM
}
