package t4;

class p_2 extends i_2 {
}
