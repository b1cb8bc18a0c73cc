image=particle.png
count=100
life=8
speed=40
width=800
