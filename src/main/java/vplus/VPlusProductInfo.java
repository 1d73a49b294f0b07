package vplus;

/**
 * The "V+" product entry of the web's product answer.
 */
public class VPlusProductInfo {
}
