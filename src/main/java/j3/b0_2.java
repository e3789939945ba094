package j3;

class b0_2 extends a0_2 {
}
