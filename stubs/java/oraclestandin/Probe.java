package oraclestandin; public class Probe {}
