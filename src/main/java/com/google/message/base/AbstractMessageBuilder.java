package com.google.message.base;

/** Base of the message builders. */
public abstract class AbstractMessageBuilder implements MessageLiteBuilder {
}
