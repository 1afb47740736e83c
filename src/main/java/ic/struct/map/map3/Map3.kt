package ic.struct.map.map3
