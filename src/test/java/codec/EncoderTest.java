package codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EncoderTest {
    @Test
    public void tripletOfX12CharactersPacksIntoTwoCodewords() {
        EncodeState state = new EncodeState("AB1");
        new TripletEncoder().encodeAll(state);
        // A, B, 1 are 14, 15, 5: 1600 * 14 + 40 * 15 + 5 + 1 = 23006 = 89 * 256 + 222
        assertEquals("" + (char) 89 + (char) 222 + (char) 254, state.getCodewords());
        assertEquals(0, state.getMode());
    }

    @Test(expected = IllegalArgumentException.class)
    public void lowerCaseIsRejectedByX12() {
        new TripletEncoder().encodeAll(new EncodeState("Ab1"));
    }

    @Test
    public void pairEncoderShiftsUpperCaseAndHighCharacters() {
        StringBuilder sb = new StringBuilder();
        assertEquals(2, new PairEncoder().encode('A', sb));
        assertEquals("\u0002\u0001", sb.toString());
        sb.setLength(0);
        assertEquals(4, new PairEncoder().encode((char) ('A' + 128), sb));
        assertEquals("\u0001\u001e\u0002\u0001", sb.toString());
    }
}
