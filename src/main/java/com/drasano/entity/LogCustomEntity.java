package com.drasano.entity;

public class LogCustomEntity extends LogBaseEntity {
}
