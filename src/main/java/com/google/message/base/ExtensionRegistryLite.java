package com.google.message.base;

/** The extensions a parser may meet; builders that keep no extensions ignore it. */
public class ExtensionRegistryLite {
}
