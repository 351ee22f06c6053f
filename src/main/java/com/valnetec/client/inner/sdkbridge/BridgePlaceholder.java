package com.valnetec.client.inner.sdkbridge;

/**
 * Empty class with no fields or methods.
 */
class BridgePlaceholder {
}
