package com.zaltetec.app.exam.drive;

public final class R {
}
