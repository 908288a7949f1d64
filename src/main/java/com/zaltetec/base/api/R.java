package com.zaltetec.base.api;

public final class R {
}
