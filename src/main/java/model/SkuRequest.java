/*
 * Plain holder of two public string arrays; both stay null until assigned.
 */
package model;

/**
 * The products to query, as the game sends them: {"skus": [...], "subsSkus": [...]}.
 */
public class SkuRequest {
	public String[] skus;
	public String[] subsSkus;
}
