package model;

// SKELETON-OWN1
public class DataInfo {
}
