package com.drasano.entity;

public class LogExceptionEntity extends LogBaseEntity {
}
